/*
 * Drives the loading, error, empty and refresh-header views under Robolectric, advancing the main
 * looper clock to watch the ball spinner's animation start, reset and stop. The pulse test shows
 * the indicator's scales and alphas move only while the view is both visible and attached. A
 * hidden view returns to full scale and 255 alpha. The status views share a gray_f5 background
 * with their own tip image, and the header's last-update text changes between pulled and
 * refreshing states.
 */
package com.veldania.souyue.activeshow.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.veldania.souyue.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewsTest
{
	/**
	 * Moves the main looper's clock forward by the given milliseconds, running any posted tasks
	 * and animation frames that fall due in that span.
	 */
	private static void idleFor(long millis)
	{
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void theBallsPulseInScaleAndFadeWhileShownAndAttached()
	{
		// Earlier tests' endless animators outlive their looper's reset in the library's thread-wide
		// list, and while that list is not empty a start schedules no frame.
		ValueAnimator.clearAllAnimations();
		Activity activity = Robolectric.setupActivity(Activity.class);
		CustomLoading loading = new CustomLoading(activity);
		activity.setContentView(loading);
		// A zero-length idle runs the work posted by setContentView, so the spinner child exists
		// and its animation has started.
		idleFor(0);
		BallSpinLoadingView balls = (BallSpinLoadingView) loading.getChildAt(0);
		BallSpinLoadingView.BallSpinFadeLoaderIndicator indicator = balls.loaderIndicator;
		// After 1220 ms the pulse has taken ball 0 below full scale and ball 7 below an alpha of
		// 200, which shows the animators are really ticking.
		idleFor(1220);
		assertTrue(indicator.scales[0] < 1);
		assertTrue(indicator.alphas[7] < 200);
		// Drawing onto a real 200 by 200 bitmap leaves the shared paint at ball 7's alpha, so
		// drawing reads the indicator's current values.
		balls.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		assertEquals(indicator.alphas[7], balls.paint.getAlpha());

		// Going GONE stops the pulse and puts every value back to rest, so ball 0 reads scale 1
		// and alpha 255 after 300 ms.
		balls.setVisibility(View.GONE);
		idleFor(300);
		assertEquals(1f, indicator.scales[0], 0);
		assertEquals(255, indicator.alphas[0]);
		// Becoming visible again while still attached restarts the pulse.
		balls.setVisibility(View.VISIBLE);
		idleFor(300);
		assertTrue(indicator.scales[0] < 1);
		// Replacing the content view detaches the spinner, so a scale sampled now must stay
		// unchanged after a further 300 ms.
		activity.setContentView(new View(activity));
		float scale = indicator.scales[0];
		idleFor(300);
		assertEquals(scale, indicator.scales[0], 0);
	}

	@Test
	public void theStatusViewsShowTheirDrawableOnGrey()
	{
		Context context = RuntimeEnvironment.getApplication();
		int grey = context.getResources().getColor(R.color.gray_f5);
		FrameLayout[] views = {new CustomLoading(context), new NetworkErrorView(context), new NoDataView(context)};
		// A 0 entry marks the loading view, which has no tip image to compare, so the loop checks
		// only its background.
		int[] drawables = {0, R.drawable.loading_net_error_tip, R.drawable.loading_no_data_tip};
		for (int i = 0; i < views.length; i++)
		{
			assertEquals(grey, ((ColorDrawable) views[i].getBackground()).getColor());
			if (drawables[i] != 0)
			{
				assertEquals(drawables[i],
						Shadows.shadowOf(((ImageView) views[i].getChildAt(0)).getDrawable()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void theRefreshHeaderShowsTheLastUpdateTimeAndSpinsWhileRefreshing()
	{
		EasyRefreshHeaderView header = new EasyRefreshHeaderView(RuntimeEnvironment.getApplication());
		TextView last = (TextView) header.findViewById(R.id.head_lastUpdatedTextView);
		assertEquals(View.GONE, last.getVisibility());
		// The last-update line stays GONE until a time is given, and the pulled state shows that
		// time after a label prefix.
		header.setLastUpdateTime("10:00");
		assertEquals("最后刷新时间: 10:00", last.getText().toString());
		// Refreshing swaps in the bare time, shows the progress bar and hides the arrow.
		header.refreshing();
		assertEquals("10:00", last.getText().toString());
		assertEquals(View.VISIBLE, header.findViewById(R.id.head_progressBar).getVisibility());
		assertEquals(View.INVISIBLE, header.findViewById(R.id.head_arrow_layout).getVisibility());
		// Reset brings back the pull tip text and hides the progress bar again.
		header.reset();
		assertEquals("Pull to refresh", ((TextView) header.findViewById(R.id.head_tipsTextView)).getText().toString());
		assertEquals(View.INVISIBLE, header.findViewById(R.id.head_progressBar).getVisibility());
	}
}
