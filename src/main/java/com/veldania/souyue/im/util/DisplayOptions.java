package com.veldania.souyue.im.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options the app shows images with.
 */
public final class DisplayOptions
{
	/** Kept in memory and on disk. */
	public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisk(true).build();

	/**
	 * Holds only shared constants; there are no instances.
	 */
	private DisplayOptions()
	{
	}
}
