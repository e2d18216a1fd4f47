package com.tencent.rtmp;

/*
 * Stand-in for the live-video SDK's camera pusher, which cannot be had here (no camera, no RTMP
 * server): it keeps the preview view, the push URL, the camera, the flash and whether it pushes
 * or is paused, and sends nothing.
 */

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher
{
	private boolean frontCamera = true;
	private boolean flashOn;
	private TXCloudVideoView preview;
	private String url;
	private boolean pushing;
	private boolean paused;

	public TXLivePusher(Context context)
	{
	}

	public void setConfig(TXLivePushConfig config)
	{
		frontCamera = config.frontCamera;
	}

	public void startCameraPreview(TXCloudVideoView view)
	{
		preview = view;
	}

	public void stopCameraPreview()
	{
		preview = null;
		flashOn = false;
	}

	/** 0 when the push starts, -1 for a URL that is not rtmp://. */
	public int startPusher(String url)
	{
		if (url == null || !url.startsWith("rtmp://"))
		{
			return -1;
		}
		this.url = url;
		pushing = true;
		paused = false;
		return 0;
	}

	public void pausePusher()
	{
		paused = pushing;
	}

	public void resumePusher()
	{
		paused = false;
	}

	public void stopPusher()
	{
		pushing = false;
		paused = false;
	}

	public void switchCamera()
	{
		frontCamera = !frontCamera;
		flashOn = false;
	}

	/** The front camera has no flash: false there, else true once the flash is set. */
	public boolean turnOnFlashLight(boolean on)
	{
		if (frontCamera)
		{
			return false;
		}
		flashOn = on;
		return true;
	}

	public boolean isFrontCamera()
	{
		return frontCamera;
	}

	public boolean isFlashOn()
	{
		return flashOn;
	}

	public TXCloudVideoView getPreview()
	{
		return preview;
	}

	public String getUrl()
	{
		return url;
	}

	public boolean isPushing()
	{
		return pushing;
	}

	public boolean isPaused()
	{
		return paused;
	}
}
