/*
 * Renders a focus row: one large image with a title over it. createView finds the image view.
 * bindData runs after the base bind and forces the inherited title to white at the user's font
 * size. It then loads the item's big image with the default_big placeholder and passes the title
 * to ListItemUtils.setTextOrHide.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;
import com.veldania.souyue.utils.PreferenceUtils2;

public final class FocusImageItem extends BaseItemHolder {
	private ZSImageView imageView;
	
	public FocusImageItem(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
	}

	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_focus, null);
		imageView = (ZSImageView) itemView.findViewById(R.id.image);
		return super.createView();
	}
	
	@Override
	public final void bindData(int position) {
		super.bindData(position);
		// The title is set to white after super.bindData, so it wins over any colour the base bind
		// applied.
		titleView.setTextColor(Color.WHITE);
		// 字体调整
		float fontSize = PreferenceUtils2.getFontSize(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		// The cast assumes this row type is only given SigleBigImgBean data; other data throws
		// ClassCastException.
		SigleBigImgBean item = (SigleBigImgBean) adapter.getItem(position);
		// 新大图
		loadImage(imageView,item.getBigImgUrl(),R.drawable.default_big,null);
		// 标题
		ListItemUtils.setTextOrHide(titleView, item.getTitle());
	}

}
