/*
 * Binds a text-only row. createView inflates the layout and finds the hot-tag view. bindData sets
 * the tag icon, applies the user's font size to the inherited title view and shows the item's
 * title parsed as HTML.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.module.listmodule.DefaultItemBean;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.view.HotConfigView;

public final class DefaultItem extends BaseItemHolder {
	/**文字*/
	private HotConfigView hotConfig;

	public DefaultItem(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
	}
    
	@Override
	public final View createView(){
		itemView =View.inflate(context, R.layout.listitem_default, null);
		hotConfig=(HotConfigView)itemView.findViewById(R.id.hotconfigView);
		return super.createView();
	}
	
	@Override
	public final void bindData(int position) {
		super.bindData(position);
		
		BaseListData baseBean =  (BaseListData)adapter.getItem(position);
		// Data that is not a DefaultItemBean is only logged, and the row keeps what the base bind
		// set.
		if (!(baseBean instanceof DefaultItemBean)) {
			// 类型错误，只记录日志
			Log.d(this.getClass().getName(), "类型错误");
		} else {	
		    DefaultItemBean item  =(DefaultItemBean) adapter.getItem(position);		    
			// 添加hot标签
		    hotConfig.setTitleIcon(item.getTitleIcon());	
			// 字体调整
			float fontSize = PreferenceUtils2.getFontSize(context);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);		
			String title=item.getTitle();
			// An empty or null title falls back to the description, and a null result is replaced
			// by an empty string before HTML parsing.
			if (title == null || title.length() == 0) {
				title=item.getDesc();
				
			}	
			titleView.setText(Html.fromHtml(title == null ? "" : title));

			titleView.setVisibility(View.VISIBLE);
		}
		
		
	}
	
}
