package com.facebook.drawee.generic;

/*
 * Stand-in for the image library's hierarchy builder.
 */

import android.content.res.Resources;

import com.facebook.drawee.drawable.ScalingUtils;

public class GenericDraweeHierarchyBuilder
{
	/**
	 * 0 ms here unless set; Fresco's builder defaults to 300 ms.
	 */
	private int fadeDuration;
	private ScalingUtils.ScaleType scaleType = ScalingUtils.ScaleType.CENTER_CROP;

	public GenericDraweeHierarchyBuilder(Resources resources)
	{
	}

	public GenericDraweeHierarchyBuilder setFadeDuration(int fadeDuration)
	{
		this.fadeDuration = fadeDuration;
		return this;
	}

	public GenericDraweeHierarchyBuilder setActualImageScaleType(ScalingUtils.ScaleType scaleType)
	{
		this.scaleType = scaleType;
		return this;
	}

	public GenericDraweeHierarchy build()
	{
		return new GenericDraweeHierarchy(fadeDuration, scaleType);
	}
}
