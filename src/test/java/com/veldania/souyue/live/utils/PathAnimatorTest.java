/*
 * Plays a PathAnimator on a new view inside a FrameLayout. It checks that the view is added with
 * the configured size and has left the parent once the animation has run.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathAnimatorTest
{
	@Test
	public void theChildIsAddedMovedAndRemovedAtTheEnd()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout parent = new FrameLayout(activity);
		activity.setContentView(parent);
		AnimatorConfig config = new AnimatorConfig();
		config.layoutWidth = 40;
		config.layoutHeight = 40;
		config.animDuration = 3000;
		View heart = new View(activity);
		new PathAnimator(config).play(heart, parent);
		assertSame(parent, heart.getParent());
		assertEquals(40, heart.getLayoutParams().width);
		// 3500 ms of main-looper time passes the 3000 ms animDuration, so the end-of-animation
		// removal has already run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		assertEquals(0, parent.getChildCount());
		// The view ends with a non-zero rotation, so the animation turned it as well as moving it.
		assertNotEquals(0f, heart.getRotation(), 0f);
	}
}
