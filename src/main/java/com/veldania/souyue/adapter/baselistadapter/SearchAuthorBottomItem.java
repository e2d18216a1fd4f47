/*
 * Fills the footer of a search-by-author row. createView inflates the layout and caches the
 * avatar, nickname, time and count views. bindData runs once the base class has loaded itemData.
 * It writes the author name and the creation time, and loads a rounded avatar through the shared
 * image loader.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.utils.ImageLoaderHolder;
import com.veldania.souyue.utils.StringUtils;

/**
 * 搜索作者页，底部布局
 */
public final class SearchAuthorBottomItem extends BaseBottomItem {
	/** 头像 */
	private ImageView headIcon;
	/** 昵称 */
	private TextView nicknameText;
	/** 创建时间 */
	private TextView timeText;

	
	/** 底部1 */
	public TextView goodText, followText;

	public SearchAuthorBottomItem(Context context, int bottomType, BaseListAdapter adapter) {
		super(context, bottomType, adapter);
	}

	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_bottom_9, null);
		headIcon = (ImageView) itemView.findViewById(R.id.tv_search_head_icon);
		nicknameText = (TextView) itemView.findViewById(R.id.tv_search_nickname);
		timeText = (TextView) itemView.findViewById(R.id.tv_search_create_time);
		goodText = (TextView) itemView.findViewById(R.id.tv_cricle_good);
		followText=(TextView)itemView.findViewById(R.id.tv_cricle_follow);
		return super.createView();
	}

	@Override
	public final void setListeners() {
		super.setListeners();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		if (itemData != null) {
			String nick_name=itemData.getAuthor();
			// An empty author name shows the fixed 匿名 label instead.
			if(StringUtils.isEmpty(nick_name)){
				nicknameText.setText("匿名");
			}else{
				nicknameText.setText(nick_name);
			}
			ListItemUtils.setTimeText(timeText, itemData.getCtime());
			// The options are rebuilt on each bind. One placeholder covers loading, an empty URL
			// and failure. Bitmaps are decoded as RGB_565 and cached in memory and on disk, and a
			// radius of 150 rounds the avatar.
			ImageLoaderHolder.imageLoader.displayImage(itemData.getUserImageUrl(),
					headIcon,
					new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.news_default_img_c).showImageForEmptyUri(R.drawable.news_default_img_c)
					.showImageOnFail(R.drawable.news_default_img_c).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(150))
					.build());
		}
	}
}
