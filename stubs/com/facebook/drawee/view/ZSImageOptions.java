package com.facebook.drawee.view;

/*
 * Stand-in for the image library's display options: a placeholder and a hierarchy.
 */

import android.content.Context;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class ZSImageOptions
{
	public GenericDraweeHierarchy hierarchy;
	int placeholder;

	public static ZSImageOptions withPlaceholder(Context context, int placeholder)
	{
		ZSImageOptions options = new ZSImageOptions();
		options.placeholder = placeholder;
		return options;
	}
}
