/*
 * Lazily creates one shared IjkMediaPlayer that list rows use for playback, with null-guarded
 * wrappers to stop, seek and query it. It also implements the player's listener callbacks and
 * keeps the video size from size changes.
 */
package com.veldania.souyue.video;

import android.content.Context;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class VideoPlayerManager implements IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener,
		IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {


	public int videoWidth = 0, videoHeight = 0;

	public IjkMediaPlayer player;

	private static VideoPlayerManager instance;

	// 获取当前对象的实例 懒汉单例模式
	public static VideoPlayerManager getInstance(Context context) {
		// The first call creates the instance and its player; later calls return the same one.
		if (instance == null) {
			instance = new VideoPlayerManager();
		}
		return instance;
	}

	public VideoPlayerManager() {
		player = new IjkMediaPlayer();
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
			int sar_num, int sar_den) {

		// Reads the size from the player rather than from the width and height arguments.
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();

	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(IMediaPlayer mp) {

	}

	@Override
	public void onPrepared(IMediaPlayer mp) {

	}

	@Override
	public void onSeekComplete(IMediaPlayer mp) {

	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// Returning true reports the error as handled, so the player does not go on to its
		// completion callback.
		return true;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		return false;
	}

	/**停止播放*/
	public void stop() {
		if (player != null) {
			try {
				// Exceptions from stop are printed and swallowed.
				player.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**是否在播放*/
	public boolean isPlaying() {
		boolean isPlaying = false;
		if (player != null) {
			isPlaying = player.isPlaying();
		}
		return isPlaying;
	}

	/**跳转到指定位置*/
	public void seekTo(int position) {
		if (player != null) {
			player.seekTo(position);
		}
	}
	
	/**获取当前播放位置*/
	public long getCurrentPosition(){
		// Returns 0 when there is no player.
		long position = 0;
		if (player != null) {
			position = player.getCurrentPosition();
		}
		return position;
	}

}
