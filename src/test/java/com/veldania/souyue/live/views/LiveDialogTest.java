/*
 * Checks two small views: LiveDialog has its layout in place right after construction, so its
 * views can be found before show(), and LiveCustomLoading paints the given colour resource behind
 * a ball-spin spinner placed as its first child.
 */
package com.veldania.souyue.live.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;

import com.veldania.souyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveDialogTest
{
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void itsViewsAreFoundBeforeShow()
	{
		LiveDialog dialog = new LiveDialog(activity, R.layout.ydy_commondialog);
		// Dialog.findViewById searches the window's content, so a non-null result shows the
		// constructor already set the layout.
		assertNotNull(dialog.findViewById(R.id.common_dialog_btn_sure));
		dialog.show();
		assertTrue(dialog.isShowing());
	}

	@Test
	public void theLoadingCoverShowsItsSpinnerOnTheGivenColour()
	{
		LiveCustomLoading loading = new LiveCustomLoading(activity, R.color.color_black_33);
		// The color_black_33 resource is expected to resolve to #333333.
		assertEquals(Color.parseColor("#333333"), ((ColorDrawable) loading.getBackground()).getColor());
		assertTrue(loading.getChildAt(0) instanceof LiveBallSpinLoadingView);
	}
}
