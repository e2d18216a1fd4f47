/*
 * Checks what YdyptViewStyler sets on plain views: the head and bottom background colours, white
 * title text, and a mine-head image whose resource depends on whether a user is signed in.
 */
package com.veldania.souyue.ydypt.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class YdyptViewStylerTest
{
	@Test
	public void coloursTheBarsAndTitleAndTheMineHeadByLoginState()
	{
		TextView view = new TextView(MainApplication.getInstance());
		YdyptViewStyler.applyHeadBackground(view);
		assertEquals(Color.parseColor("#2F80ED"), ((ColorDrawable) view.getBackground()).getColor());
		YdyptViewStyler.applyBottomBackground(view);
		assertEquals(Color.parseColor("#1B4F91"), ((ColorDrawable) view.getBackground()).getColor());
		YdyptViewStyler.applyTitleColor(view);
		assertEquals(Color.WHITE, view.getCurrentTextColor());
		ImageView head = new ImageView(MainApplication.getInstance());
		YdyptViewStyler.applyMineHeadImage(head);
		// getCreatedFromResId gives the resource the drawable was loaded from, so this checks
		// which colour resource was chosen, not its pixel value.
		assertEquals(R.color.mine_head_unLogin_background, Shadows.shadowOf(head.getDrawable()).getCreatedFromResId());
		// Signing in makes the second call on the same ImageView take the logged-in branch.
		LoginActivity.signIn("ann");
		YdyptViewStyler.applyMineHeadImage(head);
		assertEquals(R.color.mine_head_login_background, Shadows.shadowOf(head.getDrawable()).getCreatedFromResId());
	}
}
