/*
 * Lays a cover image and a duration label over the IjkMediaPlayer held by VideoPlayerManager, and
 * drives that player for one URL. A view treats the player as its own when its videoUrl equals the
 * player's data source, so only that view hides its cover, pauses or stops it. play() stops
 * whatever is loaded and switches to this URL unless the cast-and-collect listener intercepts. A
 * click plays, or opens the detail when this video is already playing. The full-screen flag is
 * static and shared by every instance.
 */
package com.veldania.souyue.media.ijk;

import android.content.Context;
import android.graphics.Color;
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
 * (VideoPlayerManager), a tap while it plays opens its detail. A detail screen's player also has a
 * full-screen button, which its listener takes.
 */
public class ZSVideoPlayer extends FrameLayout implements View.OnClickListener
{
	public interface OnCastAndCollectListener
	{
		boolean shouldIntercept();

		void onRelease();

		void onOpenDetail();
	}

	public interface PlayerListener
	{
		boolean onFullScreen();

		void onBack();

		void onStart();
	}

	/**
	 * Static: startFullScreen and quitFullScreen set it for every player, and the full-screen
	 * button reads it for its label.
	 */
	private static boolean fullScreen;
	private PlayerListener playerListener;
	private TextView fullScreenButton;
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
		// Looked up on each call; every instance reads the same manager's player.
		return VideoPlayerManager.getInstance(getContext()).player;
	}

	public static void startFullScreen()
	{
		fullScreen = true;
	}

	public static void quitFullScreen()
	{
		fullScreen = false;
	}

	/** Sets the video up for a detail screen, its size told to the player manager. */
	public void setUp(String url, String title, String imageUrl, String duration)
	{
		setVideoUrl(url);
		setCoverUrl(imageUrl);
		setDuration(duration);
		VideoPlayerManager manager = VideoPlayerManager.getInstance(getContext());
		// The manager itself receives the shared player's size changes.
		manager.player.setOnVideoSizeChangedListener(manager);
	}

	public void setPlayerListener(PlayerListener playerListener)
	{
		// The button is added only when no listener was set before. Later calls just swap the
		// listener, which the button reads through this.playerListener at click time.
		boolean first = this.playerListener == null;
		this.playerListener = playerListener;
		if (!first)
		{
			return;
		}
		fullScreenButton = new TextView(getContext());
		fullScreenButton.setId(R.id.video_fullscreen);
		fullScreenButton.setText(R.string.video_fullscreen);
		fullScreenButton.setTextColor(Color.WHITE);
		fullScreenButton.setPadding(24, 24, 24, 24);
		fullScreenButton.setOnClickListener(v -> {
			this.playerListener.onFullScreen();
			// Reads the static flag after onFullScreen returns, so the label follows whatever
			// state the listener left the flag in.
			fullScreenButton.setText(fullScreen ? R.string.video_quit_fullscreen : R.string.video_fullscreen);
		});
		addView(fullScreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.END));
	}

	/** Plays the video, on from where it was paused. */
	public void start()
	{
		// When the source is already this URL, the player just starts again. Otherwise play()
		// loads it, and that load may be intercepted. onStart fires in both branches.
		if (videoUrl.equals(player().getDataSource()))
		{
			player().start();
			coverView.setVisibility(GONE);
		}
		else
		{
			play();
		}
		if (playerListener != null)
		{
			playerListener.onStart();
		}
	}

	public void pause()
	{
		// Pauses only when this view's URL is the one playing, so it never pauses another view's
		// video on the shared player.
		if (isPlayingThis())
		{
			player().pause();
		}
	}

	/** Stops the video for a change the user must answer first (such as mobile data). */
	public void interrupt()
	{
		pause();
	}

	/** The cover shows unless the player holds this video. */
	public void refreshState()
	{
		coverView.setVisibility(videoUrl != null && videoUrl.equals(player().getDataSource()) ? GONE : VISIBLE);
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
		// false does nothing; it does not stop a video that is already playing.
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
		// Needs all three: a URL is set, the player holds it, and the player is playing. A loaded
		// but paused video gives false.
		return videoUrl != null && videoUrl.equals(player().getDataSource()) && player().isPlaying();
	}

	private void play()
	{
		// The listener may veto playback; then the player and the cover stay as they are.
		if (listener != null && listener.shouldIntercept())
		{
			return;
		}
		// Stopping first ends whatever another view had loaded before the source switches to this
		// URL.
		player().stop();
		player().setDataSource(videoUrl);
		player().start();
		coverView.setVisibility(GONE);
	}

	@Override
	public void onClick(View v)
	{
		// A paused video of this view also counts as not playing, so a tap goes through play(),
		// which sets the source again rather than resuming.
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
		// Stops the player only when it holds this view's URL, leaving another view's video alone.
		if (videoUrl != null && videoUrl.equals(player().getDataSource()))
		{
			player().stop();
		}
	}

	public void resetView()
	{
		// Shows the cover again without touching the player.
		coverView.setVisibility(VISIBLE);
	}
}
