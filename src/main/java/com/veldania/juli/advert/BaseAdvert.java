package com.veldania.juli.advert;

/**
 * An ad shown in a window of its own: its layout, its click listener when it has one, then the
 * window. It stays up for millis.
 */
public abstract class BaseAdvert
{
	/**
	 * In milliseconds: 5000 unless a subclass changes it.
	 */
	protected long millis = 5000;

	public abstract boolean isInitListener();

	public abstract boolean isDislogDismiss();

	public abstract void loadLayout();

	public abstract void initListener();

	public abstract void viewToWindow();

	public void prepareAdvert()
	{
		// The layout comes first so that initListener finds its views, and the window comes last.
		loadLayout();
		if (isInitListener())
		{
			initListener();
		}
		viewToWindow();
	}
}
