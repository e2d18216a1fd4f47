package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * 笑话item
 *
 */
public final class JokeViewHolder extends BaseItemHolder {
	// 内容
	private TextView descView;
	// 上次是否已读
	private boolean descHasRead;
	// 字体大小
	private float descTextSize;

	/**
	 * Only bottomType is kept by the base holder; it decides which bottom render createView attaches.
	 */
	public JokeViewHolder(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
	}

	@Override
	public final View createView() {
		// itemView must be set before super.createView(), which looks up the title and bottom area
		// inside it.
		itemView = View.inflate(context, R.layout.listitem_joke, null);
		descView = (TextView) itemView.findViewById(R.id.desc);
		return super.createView();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		// 获取当前item数据
		BaseListData data = (BaseListData) adapter.getItem(position);
		// 初始化笑话内容
		descView.setText(data.getDesc());
		// 隐藏父类中的标题
		titleView.setVisibility(View.GONE);
		if (descView != null) {
			// descHasRead starts false, so an unread first item keeps the layout's own color; the
			// color is only reset when the read state changes.
			if (data.isHasRead() != descHasRead) {
				descHasRead = data.isHasRead();
				// 根据已读状态设置字体颜色
				int color = descHasRead ? context.getResources().getColor(
						R.color.list_has_read) : context.getResources()
						.getColor(R.color.list_has_no_read);
				descView.setTextColor(color);
			}
			// 初始化字体大小
			float textSize = listManager.getTextSize();
			// listManager must be set before binding. descTextSize starts at 0, so the first bind
			// always applies the size.
			if (descTextSize != textSize) {
				descTextSize = textSize;
				descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descTextSize);
			}
		}
	}

}
