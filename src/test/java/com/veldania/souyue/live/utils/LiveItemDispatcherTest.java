/*
 * Checks which activity LiveItemDispatcher.dispatchItemClick starts for each kind of row, and what
 * findSortInfo picks from a list. Rows are parsed from JSON through BaseDelegatedModAdapter. Each
 * click's intent is read back from the activity's Robolectric shadow.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.veldania.souyue.live.activity.CommonWebActivity;
import com.veldania.souyue.live.activity.LiveActivity;
import com.veldania.souyue.live.activity.LiveMeetingActivity;
import com.veldania.souyue.live.activity.LivePlayActivity;
import com.veldania.souyue.live.activity.LiveReViewPlayActivity;
import com.veldania.souyue.live.activity.LiveSeriesDetailActivity;
import com.veldania.souyue.live.activity.LiveSkipActivity;
import com.veldania.souyue.live.activity.LiveWebActivity;
import com.veldania.souyue.live.model.BaseDelegatedMod;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapter.BaseDelegatedModAdapter;

@RunWith(RobolectricTestRunner.class)
public class LiveItemDispatcherTest
{
	private static final Gson GSON = new GsonBuilder().registerTypeAdapter(BaseDelegatedMod.class, new BaseDelegatedModAdapter()).create();
	/**
	 * Anchor and live-room objects, added only to the rows expected to open LiveActivity or
	 * LivePlayActivity.
	 */
	private static final String ROOM = "\"anchorInfo\":{\"userId\":101,\"nickname\":\"Ann\"},\"liveRoom\":{\"roomId\":2001,\"watchCount\":3}";

	private static BaseDelegatedMod row(int invokeType, int viewType, String fields)
	{
		// fields must be empty or start with a comma to keep the JSON valid. Each row's sortInfo
		// id is its invokeType as a string, so the row findSortInfo picks can be told apart.
		return GSON.fromJson("{\"invokeType\":" + invokeType + ",\"viewType\":" + viewType + ",\"liveId\":\"l1\",\"foreshowId\":9001,"
				+ "\"title\":\"T\",\"url\":\"http://127.0.0.1/p\",\"sortInfo\":{\"id\":\"" + invokeType + "\"}" + fields + "}", BaseDelegatedMod.class);
	}

	@Test
	public void eachInvokeTypeOpensItsScreen()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Pairs each row with the activity it should open. Both 10004 and 10005 lead to
		// LiveMeetingActivity. The two rows with a liveStatus use invokeTypes 85 and 10001 and
		// open the web and skip screens.
		Object[][] cases = {
				{row(10000, 10000, "," + ROOM), LiveActivity.class},
				{row(10002, 10000, ""), LiveReViewPlayActivity.class},
				{row(10003, 10003, ""), LiveSeriesDetailActivity.class},
				{row(10004, 10004, ",\"liveThumb\":\"x\""), LiveMeetingActivity.class},
				{row(10005, 10000, ""), LiveMeetingActivity.class},
				{row(10006, 10000, "," + ROOM), LivePlayActivity.class},
				{row(85, 10001, ",\"liveStatus\":2"), LiveWebActivity.class},
				{row(10001, 10001, ",\"liveStatus\":1"), LiveSkipActivity.class},
				{row(120, 10004, ""), CommonWebActivity.class}};
		List<BaseDelegatedMod> rows = new ArrayList<>();
		for (Object[] c : cases)
		{
			LiveItemDispatcher.dispatchItemClick(activity, (BaseDelegatedMod) c[0]);
			// getNextStartedActivity pops the next recorded intent, so each case sees only its own
			// click. A click that started nothing gives null and fails on the next line.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(((Class<?>) c[1]).getName(), started.getComponent().getClassName());
			if (c[1] == LiveSeriesDetailActivity.class)
			{
				// The series row's foreshowId 9001 travels as the long extra "liveSerieId". The -1
				// default would show that the extra is missing.
				assertEquals(9001L, started.getLongExtra("liveSerieId", -1));
			}
			rows.add((BaseDelegatedMod) c[0]);
		}
		// The first four rows have ids 10000, 10002, 10003 and 10004, and the last row's sortInfo
		// is the one expected. toString on a JSON string keeps its quotes.
		assertEquals("\"10004\"", LiveItemDispatcher.findSortInfo(rows.subList(0, 4)).get("id").toString());
	}
}
