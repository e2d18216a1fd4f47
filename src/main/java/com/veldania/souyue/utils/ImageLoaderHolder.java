/*
 * Exposes the image loader's shared instance as one static field for callers to use.
 */
package com.veldania.souyue.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The app's one image loader.
 */
public final class ImageLoaderHolder
{
	public static final ImageLoader imageLoader = ImageLoader.getInstance();

	private ImageLoaderHolder()
	{
	}
}
