/*
 * Checks CommonDialog's buttons. The sure button hands "0" to the listener and closes the dialog.
 * Cancel closes it with no callback. A layout without those buttons still shows. picked collects
 * what the listener receives and is new for every test.
 */
package com.veldania.souyue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldania.souyue.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest
{
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Object> picked = new ArrayList<Object>();

	@Test
	public void sureReportsZeroAndCloses()
	{
		// The listener is picked::add, so each value the dialog reports lands in picked in order.
		CommonDialog dialog = new CommonDialog(activity, R.layout.ydy_sign_in_exit_dialog, picked::add);
		dialog.show();
		dialog.findViewById(R.id.common_dialog_btn_sure).performClick();
		assertEquals(1, picked.size());
		assertEquals("0", picked.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelOnlyClosesAndALayoutWithoutTheButtonsStillShows()
	{
		// Even with layout id -1 the dialog contains the cancel button, and clicking it reports
		// nothing.
		CommonDialog dialog = new CommonDialog(activity, -1, picked::add);
		dialog.show();
		dialog.findViewById(R.id.common_dialog_btn_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(picked.isEmpty());

		// A platform list-item layout with neither button still lets the dialog show and dismiss
		// without a callback.
		CommonDialog bare = new CommonDialog(activity, android.R.layout.simple_list_item_1, picked::add);
		bare.show();
		assertTrue(bare.isShowing());
		bare.dismiss();
		assertTrue(picked.isEmpty());
	}
}
