package com.facebook.drawee.drawable;

/*
 * Stand-in for the image library's scale types.
 */

public class ScalingUtils
{
	public enum ScaleType
	{
		/**
		 * Only two of Fresco's scale types exist here.
		 */
		FIT_XY, CENTER_CROP
	}
}
