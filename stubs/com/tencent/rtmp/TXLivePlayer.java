package com.tencent.rtmp;

/*
 * Stand-in for the live-video SDK's player, which cannot be had here (no stream, no decoder): it
 * keeps the view it plays in, the URL and whether it plays or is paused, and shows no picture.
 */

import android.content.Context;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer
{
	private TXCloudVideoView view;
	private String url;
	private boolean playing;
	private boolean paused;

	public TXLivePlayer(Context context)
	{
	}

	public void setPlayerView(TXCloudVideoView view)
	{
		this.view = view;
	}

	/** 0 when it plays, -1 with no URL or no view. */
	public int startPlay(String url)
	{
		if (TextUtils.isEmpty(url) || view == null)
		{
			return -1;
		}
		this.url = url;
		playing = true;
		paused = false;
		return 0;
	}

	public void pause()
	{
		paused = playing;
	}

	public void resume()
	{
		paused = false;
	}

	public void stopPlay()
	{
		playing = false;
		paused = false;
	}

	public TXCloudVideoView getPlayerView()
	{
		return view;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isPlaying()
	{
		return playing;
	}

	public boolean isPaused()
	{
		return paused;
	}
}
