package com.facebook.drawee.generic;

/*
 * Stand-in for the image library's drawable hierarchy: its fade and scale type.
 */

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchy
{
	public final int fadeDuration;
	public final ScalingUtils.ScaleType scaleType;

	GenericDraweeHierarchy(int fadeDuration, ScalingUtils.ScaleType scaleType)
	{
		this.fadeDuration = fadeDuration;
		this.scaleType = scaleType;
	}
}
