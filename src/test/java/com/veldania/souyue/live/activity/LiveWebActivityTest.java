/*
 * Robolectric tests for the foreshow web screen, opened through invoke with a page URL, a start
 * time, a title, a host flag, a foreshow id and, in most tests, a live type. A viewer books and
 * cancels, and each change goes out as a local ACTION_CHANGE_STATE broadcast, while a countdown
 * hides once the time has passed. Other tests cover a screen opened with TYPE_PUSH, a host
 * starting a live or a meeting through a confirm dialog, and a fling that closes the screen.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.standin.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveWebActivityTest
{
	private final Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * A live type of 0 takes the invoke overload without a type, so that default path is tested
	 * too.
	 */
	private LiveWebActivity open(long time, boolean isHost, String foreId, int liveType)
	{
		if (liveType == 0)
		{
			LiveWebActivity.invoke(caller, "http://127.0.0.1/page", time, "Foreshow", isHost, foreId, false);
		}
		else
		{
			LiveWebActivity.invoke(caller, "http://127.0.0.1/page", time, "Foreshow", isHost, foreId, false, liveType);
		}
		return Robolectric.buildActivity(LiveWebActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	private static String button(Activity activity)
	{
		return ((TextView) activity.findViewById(R.id.fore_btn)).getText().toString();
	}

	@Test
	public void aViewerBooksAndCancelsWhileTheCounterRunsOut() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("bo");
		// The start time is a minute ahead, and the user is a viewer of foreshow 302, so the start
		// button is hidden and the booking button shows.
		LiveWebActivity activity = open(System.currentTimeMillis() + 60000, false, "302", 0);
		assertEquals("http://127.0.0.1/page", Shadows.shadowOf((WebView) activity.findViewById(R.id.live_web_content)).getLastLoadedUrl());
		assertEquals("Foreshow", ((TextView) activity.findViewById(R.id.live_title)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.start_live).getVisibility());
		assertEquals("预约", button(activity));
		List<Intent> broadcasts = new ArrayList<>();
		// A local receiver collects the state broadcasts: state 1 with the id on booking, and
		// state 0 on cancel.
		LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				broadcasts.add(intent);
			}
		}, new IntentFilter("ACTION_CHANGE_STATE"));

		activity.findViewById(R.id.fore_btn_content).performClick();
		StandIn.await(() -> button(activity).equals("已预约"));
		assertEquals(1, broadcasts.get(0).getIntExtra("state", -1));
		assertEquals("302", broadcasts.get(0).getStringExtra("id"));
		activity.findViewById(R.id.fore_btn_content).performClick();
		StandIn.await(() -> button(activity).equals("预约"));
		assertEquals(0, broadcasts.get(1).getIntExtra("state", -1));

		View counter = activity.findViewById(R.id.counter_layout);
		assertEquals(View.VISIBLE, counter.getVisibility());
		// Idling 61 seconds runs the clock past the 60-second start, which hides the counter.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals(View.GONE, counter.getVisibility());
	}

	@Test
	public void fromPushTheTapDoesNothingAndAPastTimeHidesTheCounter() throws Exception
	{
		StandIn.start();
		LoginActivity.signIn("bo");
		// The time is already a second past, so the counter never shows.
		LiveWebActivity activity = open(System.currentTimeMillis() - 1000, false, "302", LiveWebActivity.TYPE_PUSH);
		assertEquals(View.GONE, activity.findViewById(R.id.counter_layout).getVisibility());
		activity.findViewById(R.id.fore_btn_content).performClick();
		// The sleep and the idle give any background booking work time to land; the label stays
		// unchanged.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals("预约", button(activity));
	}

	@Test
	public void aHostStartsThroughTheDialogWhoseCancelClosesIt()
	{
		LoginActivity.signIn("e");
		// For a host, the booking button is hidden. Cancel in the start dialog closes it, and
		// confirm with type 1 opens the publish screen with the foreshow id.
		LiveWebActivity activity = open(0, true, "301", 1);
		assertEquals(View.GONE, activity.findViewById(R.id.fore_btn).getVisibility());
		activity.findViewById(R.id.start_live).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());

		activity.findViewById(R.id.start_live).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		Intent publish = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(PublishLiveActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("301", publish.getStringExtra(PublishLiveActivity.EXTRA_FOREID));

		// Type 2 opens the meeting push screen instead, and for a result.
		LiveWebActivity meeting = open(0, true, "303", 2);
		meeting.findViewById(R.id.start_live).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
		assertEquals(LiveMeetingPushActivity.class.getName(),
				Shadows.shadowOf(meeting).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aRightFlingFromTheLeftEdgeClosesTheScreen()
	{
		// Type 3 hides the start button even for a host.
		LiveWebActivity activity = open(0, true, "301", 3);
		assertEquals(View.GONE, activity.findViewById(R.id.start_live).getVisibility());
		long t = SystemClock.uptimeMillis();
		// The finger goes down 5 px from the left edge and moves right to 300 px in 60 ms,
		// drifting only 5 px down.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 202, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 200, 204, 0));
		// The moves alone leave the screen open; only the up event ends the gesture and finishes
		// it.
		assertFalse(activity.isFinishing());
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 205, 0));
		assertTrue(activity.isFinishing());
	}
}
