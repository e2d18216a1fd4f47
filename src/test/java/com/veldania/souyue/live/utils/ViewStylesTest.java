/*
 * Checks ViewStyles helpers: title colours read from resources, a back icon whose image follows
 * the pressed state, and the state order in a text ColorStateList.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.veldania.souyue.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewStylesTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void readsTheTitleColoursFromTheColourStrings()
	{
		assertEquals(Color.WHITE, ViewStyles.getBarCenterTitleColor(context));
		assertEquals(Color.parseColor("#2F80ED"), ViewStyles.getTitleBarBgColor(context));
	}

	@Test
	public void backIconShowsThePressedImageOnlyWhilePressed()
	{
		ImageView back = new ImageView(context);
		// The last resource is the pressed image and the one before it the normal image.
		ViewStyles.setTintedBackIcon(context, back, R.drawable.home_bottom_bg, R.drawable.home_head_bg);
		Drawable icon = back.getDrawable();
		icon.setState(new int[]{android.R.attr.state_pressed});
		// assertSame on bitmaps assumes drawables loaded from one resource share a Bitmap. A match
		// then shows which resource the state selected.
		assertSame(bitmapOf(R.drawable.home_head_bg), ((BitmapDrawable) icon.getCurrent()).getBitmap());
		icon.setState(new int[]{});
		assertSame(bitmapOf(R.drawable.home_bottom_bg), ((BitmapDrawable) icon.getCurrent()).getBitmap());
	}

	@Test
	public void textColoursPreferPressedThenCheckedThenFocused()
	{
		ColorStateList colors = ViewStyles.createTextColorStates(Color.GRAY, Color.RED, Color.BLUE);
		// Pressed with checked gives RED, and focused with checked gives BLUE. Selected matches no
		// listed state and falls to GRAY.
		assertEquals(Color.RED, colors.getColorForState(new int[]{android.R.attr.state_checked, android.R.attr.state_pressed}, 0));
		assertEquals(Color.BLUE, colors.getColorForState(new int[]{android.R.attr.state_focused, android.R.attr.state_checked}, 0));
		assertEquals(Color.GRAY, colors.getColorForState(new int[]{android.R.attr.state_selected}, 0));
	}

	private Bitmap bitmapOf(int res)
	{
		return ((BitmapDrawable) ContextCompat.getDrawable(context, res)).getBitmap();
	}
}
