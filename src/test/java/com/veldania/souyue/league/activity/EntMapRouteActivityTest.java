/*
 * Exercises the route screen, opened with PLACE as the destination and the user's fix and city as
 * the start. open rebuilds the activity with new extras and drains the main looper so the first
 * search has finished. tap does the same after each click, so routeNames holds the last search's
 * result when it is read. The tests cover the bus, car and walk tabs, swapping start and end,
 * opening the step screen from a row, and the dialogs for a short trip or a trip between cities.
 */
package com.veldania.souyue.league.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.route.WalkPath;
import com.veldania.souyue.R;
import com.veldania.souyue.league.util.LatLngConverter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EntMapRouteActivityTest
{
	private EntMapRouteActivity activity;

	private void open(double lat, double lng, String myCity)
	{
		activity = Robolectric.buildActivity(EntMapRouteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EntMapRouteActivity.class)
						.putExtra("location", EntMapLocationActivityTest.PLACE).putExtra("LAT", lat).putExtra("LNG", lng)
						.putExtra("myCity", myCity)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int id)
	{
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void busRoutesThenTheOtherTabsAndTheSwapSearchAgainAndARowOpensItsSteps()
	{
		open(39.95, 116.34, "北京市");
		assertTrue(((RadioButton) activity.findViewById(R.id.btn_bus)).isChecked());
		// Bus is the tab checked at start. Its route names and a taxi fare estimate with one
		// decimal place are shown without any click.
		assertEquals(Arrays.asList("1路", "地铁2号线"), activity.routeNames);
		assertTrue(((TextView) activity.findViewById(R.id.taxi_amount)).getText().toString().matches("打车预计：\\d+\\.\\d元"));

		tap(R.id.layout_car);
		assertEquals(Arrays.asList("东长安街"), activity.routeNames);
		// After the swap the end field reads my-position, so the walk search below runs from the
		// place to the user.
		tap(R.id.btn_address_exchange);
		assertEquals("我的位置", ((TextView) activity.findViewById(R.id.end_address)).getText().toString());
		tap(R.id.layout_walk);
		assertEquals(Arrays.asList("西直门外大街"), activity.routeNames);

		ListView list = (ListView) activity.findViewById(R.id.lv_map_info);
		// Clicking row 0 of the walk results opens EntMapPathActivity with route type 3. Because
		// the ends were swapped, targetPos is the user's fix.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent path = shadowOf(activity).getNextStartedActivity();
		assertEquals(EntMapPathActivity.class.getName(), path.getComponent().getClassName());
		assertEquals(3, path.getIntExtra("routeType", 0));
		assertEquals(LatLngConverter.toLatLonPoint(new LatLng(39.95, 116.34)), path.getParcelableExtra("targetPos"));
		// Distances in metres are stripped from the first instruction, so only its wording is
		// pinned.
		assertEquals("沿西直门外大街步行",
				((WalkPath) path.getParcelableExtra("walkPath")).getSteps().get(0).getInstruction().replaceAll("\\d+米", ""));
	}

	@Test
	public void noBusInTheSameCitySuggestsWalkingAndAnotherCityIsRefused()
	{
		// A start this close, in the same city, gets a dialog suggesting a walk instead of bus
		// routes. Its negative button switches to the walk tab, which searches once the looper is
		// drained.
		open(39.984, 116.307, "北京市");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("距离太近，建议步行", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((RadioButton) activity.findViewById(R.id.btn_walk)).isChecked());
		assertEquals(Arrays.asList("东长安街"), activity.routeNames);

		// Opening again with a city other than the place's brings up the same-city-only dialog for
		// bus search.
		open(39.95, 116.34, "上海市");
		assertEquals("非常抱歉，公交目前只支持同城查询",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
