package com.veldania.souyue.utils;

import android.content.Context;

public final class DensityUtils
{
	private DensityUtils()
	{
	}

	public static int dip2px(Context context, float dip)
	{
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
