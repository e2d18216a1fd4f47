package com.veldania.souyue.media.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.video.VideoPlayerManager;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * An inline video: its cover and duration; a tap plays it on the app's one player
 * (VideoPlayerManager), a tap while it plays opens its detail.
 */
public class ZSVideoPlayer extends FrameLayout implements View.OnClickListener
{
	public interface OnCastAndCollectListener
	{
		boolean shouldIntercept();

		void onRelease();

		void onOpenDetail();
	}

	private final ZSImageView coverView;
	private final TextView durationView;
	private String videoUrl;
	private OnCastAndCollectListener listener;

	public ZSVideoPlayer(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		coverView = new ZSImageView(context);
		addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		durationView = new TextView(context);
		addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.END));
		setOnClickListener(this);
	}

	private IjkMediaPlayer player()
	{
		return VideoPlayerManager.getInstance(getContext()).player;
	}

	public void setVideoUrl(String videoUrl)
	{
		this.videoUrl = videoUrl;
	}

	public void setCoverUrl(String coverUrl)
	{
		coverView.setImageUrl(coverUrl, ZSImageOptions.withPlaceholder(getContext(), R.drawable.default_big), null);
	}

	public void setDuration(String duration)
	{
		durationView.setText(duration);
	}

	public void setAutoPlay(boolean autoPlay)
	{
		if (autoPlay)
		{
			play();
		}
	}

	public void setOnCastAndCollectListener(OnCastAndCollectListener listener)
	{
		this.listener = listener;
	}

	public boolean isPlayingThis()
	{
		return videoUrl != null && videoUrl.equals(player().getDataSource()) && player().isPlaying();
	}

	private void play()
	{
		if (listener != null && listener.shouldIntercept())
		{
			return;
		}
		player().stop();
		player().setDataSource(videoUrl);
		player().start();
		coverView.setVisibility(GONE);
	}

	@Override
	public void onClick(View v)
	{
		if (!isPlayingThis())
		{
			play();
		}
		else if (listener != null)
		{
			listener.onOpenDetail();
		}
	}

	public void stopPlayback()
	{
		if (videoUrl != null && videoUrl.equals(player().getDataSource()))
		{
			player().stop();
		}
	}

	public void resetView()
	{
		coverView.setVisibility(VISIBLE);
	}
}
