package tv.danmaku.ijk.media.player;

/*
 * Stand-in for ijkplayer's native player: no decoder here. It keeps the data source and the
 * play state, and its position runs with the clock while it plays.
 */

public class IjkMediaPlayer implements IMediaPlayer
{
	private String dataSource;
	private boolean playing;
	private long position;
	private long startedAt;
	private OnVideoSizeChangedListener sizeListener;

	/** Hears the video's size, told once it starts. */
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener)
	{
		sizeListener = listener;
	}

	public void setDataSource(String path)
	{
		dataSource = path;
		position = 0;
	}

	public String getDataSource()
	{
		return dataSource;
	}

	public void start()
	{
		if (dataSource == null)
		{
			throw new IllegalStateException("no data source");
		}
		if (!playing)
		{
			playing = true;
			startedAt = System.currentTimeMillis();
			if (sizeListener != null)
			{
				// Fires 0 by 0 whenever play begins; ijkplayer reports the decoded size instead.
				sizeListener.onVideoSizeChanged(this, getVideoWidth(), getVideoHeight(), 1, 1);
			}
		}
	}

	public void pause()
	{
		position = getCurrentPosition();
		playing = false;
	}

	public void stop()
	{
		pause();
		position = 0;
	}

	public boolean isPlaying()
	{
		return playing;
	}

	public void seekTo(long msec)
	{
		position = msec;
		startedAt = System.currentTimeMillis();
	}

	public long getCurrentPosition()
	{
		return playing ? position + System.currentTimeMillis() - startedAt : position;
	}

	@Override
	public int getVideoWidth()
	{
		return 0;
	}

	@Override
	public int getVideoHeight()
	{
		return 0;
	}
}
