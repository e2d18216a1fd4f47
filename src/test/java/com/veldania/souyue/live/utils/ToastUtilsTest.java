/*
 * Calls each ToastUtils form and reads back the latest toast. It checks the toast's gravity and
 * the text in its custom view.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.souyue.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Looks only at the latest toast, so it must be called right after the show it checks. It
	 * needs the toast's view to hold a TextView with textId.
	 */
	private String shown(int textId, int gravity)
	{
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(gravity, toast.getGravity());
		return ((TextView) toast.getView().findViewById(textId)).getText().toString();
	}

	@Test
	public void eachFormShowsItsText()
	{
		ToastUtils.showToast(context, "Saved");
		assertEquals("Saved", shown(R.id.toast_tv, Gravity.CENTER));
		ToastUtils.showLiveToast(context, "Live");
		assertEquals("Live", shown(R.id.toast_tv, Gravity.CENTER));
		ToastUtils.showResourceToast(context, R.string.live_want);
		// "Go live" and "2" are the values of the string resources live_want and
		// category_show_type.
		assertEquals("Go live", shown(R.id.toast_tv, Gravity.CENTER));
		ToastUtils.showTopToast(context, R.string.live_want);
		assertEquals("Go live", shown(R.id.toast_tv, Gravity.TOP));
		ToastUtils.showLiveResourceToast(context, R.string.category_show_type);
		// This form's layout holds its text in toast_msg rather than toast_tv.
		assertEquals("2", shown(R.id.toast_msg, Gravity.CENTER));
	}
}
