/*
 * List row that shows one video: it sizes a player to the screen, binds a bean's title, cover,
 * video address and duration into it, and opens the item detail on clicks. Playback controls go
 * through the shared VideoPlayerManager player. When the list manager implements VideoPlayState,
 * the row reads the saved position on bind and clears it on reset.
 */
package com.veldania.souyue.video;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;
import com.veldania.souyue.adapter.baselistadapter.BaseItemHolder;
import com.veldania.souyue.adapter.baselistadapter.ListItemUtils;
import com.veldania.souyue.media.ijk.ZSVideoPlayer;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

public final class VideoItemHolder extends BaseItemHolder	
{
	private RelativeLayout videoLayout;

	private HotConfigView hotConfigView;
	
	private SigleBigImgBean bean;
	
	private ZSVideoPlayer videoPlayer;

	private int screenWidth;
	private int playerWidth;
	private String videoUrl;
	private int currentPosition=-1;
	private boolean paused;
	
	public VideoItemHolder(Context context, int itemType, int bottomType,
			BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
		screenWidth = ScreenUtils.getScreenWidth(context);
		// Player width is the screen width less 20 dp; on a 1080 px screen at density 3 that is
		// 1080 - 60 = 1020 px.
		playerWidth = screenWidth - DensityUtils.dip2px(context, 20);
	}

	
	@Override
	public View createView() {
		itemView = View.inflate(context, R.layout.ydy_listitem_videobili, null);
		videoPlayer = (ZSVideoPlayer) itemView.findViewById(R.id.videoView);
		hotConfigView = (HotConfigView) itemView.findViewById(R.id.hotconfigView);
		videoLayout = (RelativeLayout) itemView.findViewById(R.id.videolayout);
		listManager.prepareItem();
		listManager.prepareTitle();
		listManager.prepareBottom();
		listManager.prepareMedia();
		// This runs after the views are found; at 1020 px wide and ratio 1.7, both views get a
		// height of (int) 600.0 = 600 px.
		setAspectRatio(videoLayout, playerWidth, 1.7);
		setAspectRatio(videoPlayer, playerWidth, 1.7);

		return super.createView();
	}

	/**
	 * Size按比例适配
	 * 
	 * @param v
	 * @param width
	 *            需要设置的宽度
	 * @param ratio
	 *            需要适配的宽高比
	 */
	private static void setAspectRatio(View v, int width, double ratio) {

		// The cast needs each view to sit in a RelativeLayout; the height is truncated, so 1000 /
		// 1.7 gives 588.
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		para.width = width;
		para.height = (int) (width / ratio);
		v.setLayoutParams(para);
	}

	@Override
	public void bindData(int position) {
		super.bindData(position);
		this.titleView.setOnClickListener(this);
		itemView.findViewById(R.id.bottomView).setOnClickListener(this);
		this.bean = (SigleBigImgBean) adapter.getItem(position);
		videoUrl=bean.getPhoneImageUrl();
		hotConfigView.setTitleIcon(bean.getTitleIcon());

		// With a title icon, the title is built with spacing for the icon; otherwise it is parsed
		// as HTML.
		if(bean.getTitleIcon() != null){
			this.titleView.setText(ListItemUtils.buildSpacedTitle(context,
					bean.getTitleIcon(), bean.getTitle()));
		}else{
			this.titleView.setText(Html.fromHtml(bean.getTitle()));
		}
		if(listManager instanceof VideoPlayState){
			currentPosition = ((VideoPlayState) listManager).getSavedPosition();
		}
		videoPlayer.setVisibility(View.VISIBLE);
		videoPlayer.setVideoUrl(videoUrl);
		videoPlayer.setCoverUrl(bean.getBigImgUrl());
		videoPlayer.setDuration(bean.getDuration());
		videoPlayer.setAutoPlay(false);
		
		// The player calls back here: releasing resets this row, and opening detail passes this
		// bean to the list manager.
		videoPlayer.setOnCastAndCollectListener(new ZSVideoPlayer.OnCastAndCollectListener() {

			@Override
			public boolean shouldIntercept() {
				return false;
			}

			@Override
			public void onRelease() {
				reset();
			}

			@Override
			public void onOpenDetail() {
				listManager.onItemClick(bean);
			}
		});
	}
	
	@Override
	public void reset() {
		// Stops playback and sets the saved position to -1 with autoplay off, so the next bind
		// starts with no saved position.
		videoPlayer.stopPlayback();
		videoPlayer.resetView();
		currentPosition = -1;
		paused = false;
		if(listManager instanceof VideoPlayState){
			((VideoPlayState) listManager).setSavedPosition(currentPosition);
			((VideoPlayState) listManager).setAutoPlay(false);
		}
	}
	
	@Override
	public void pause() {
			// Acts on the single shared player, whatever video it holds, not only on this row's
			// video.
			VideoPlayerManager.getInstance(context).player.pause();
	}

	@Override
	public boolean isPlaying() {
		return  VideoPlayerManager.getInstance(context).player.isPlaying();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title:
		case R.id.bottomView:
			listManager.onItemClick(bean);
			break;

		default:
			break;
		}
	}


	@Override
	public void resume() {
		if (VideoPlayerManager.getInstance(context).player != null) {
			try {
				VideoPlayerManager.getInstance(context).player.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getCurrentPosition() {
		// Narrows the shared player's long position to int.
		return  (int) VideoPlayerManager.getInstance(context).getCurrentPosition();
	}
}
