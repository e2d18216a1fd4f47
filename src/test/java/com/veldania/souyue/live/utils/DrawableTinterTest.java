/*
 * Checks that DrawableTinter.tintDrawable tints a copy rather than the drawable it is given.
 * Opacity is the visible sign of a tint filter.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawableTinterTest
{
	// An opaque ColorDrawable reports TRANSLUCENT once a tint filter is set on it.
	@Test
	public void tintsACopyAndLeavesTheSharedDrawableAlone()
	{
		ColorDrawable shared = new ColorDrawable(Color.WHITE);
		Drawable tinted = DrawableTinter.tintDrawable(shared, Color.RED);
		assertEquals(PixelFormat.TRANSLUCENT, tinted.getOpacity());
		// shared is still OPAQUE, so no filter reached it. Only the returned drawable reports the
		// tint.
		assertEquals(PixelFormat.OPAQUE, shared.getOpacity());
	}
}
