/*
 * Opens the step screen for a bus route built by hand, then checks its step list, its map and the
 * button that hides and shows the list. The BusPath has two steps: a 152.6 m walk followed by a
 * subway ride, then the same walk with no bus line. The route type, title, both end points and the
 * path all travel in the intent, under the extra names the route test reads from the intent it
 * starts.
 */
package com.veldania.souyue.league.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkStep;
import com.veldania.souyue.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntMapPathActivityTest
{
	@Test
	public void listsTheStepsWithTheirIconsDrawsTheRouteAndTogglesTheList()
	{
		LatLonPoint start = new LatLonPoint(39.95, 116.34), target = new LatLonPoint(39.9087, 116.3975);
		BusStationItem on = new BusStationItem("车公庄站", new LatLonPoint(39.948, 116.346));
		BusStationItem off = new BusStationItem("前门站", new LatLonPoint(39.9005, 116.3975));
		RouteBusWalkItem walk = new RouteBusWalkItem(Collections.<WalkStep>emptyList(), 152.6f);
		BusPath path = new BusPath(Arrays.asList(
				new BusStep(walk, new RouteBusLineItem("地铁2号线", "地铁线路", on, off, 3)), new BusStep(walk, null)));
		EntMapPathActivity activity = Robolectric.buildActivity(EntMapPathActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EntMapPathActivity.class).putExtra("routeType", 1)
						.putExtra("title", "长安大厦").putExtra("startPos", start).putExtra("targetPos", target)
						.putExtra("busPath", path)).setup().get();

		ListView list = activity.pathListView;
		// Two bus steps give three rows. The first step gives a walk row and a ride row; the
		// second gives only a walk to the end, because its line is null. The 152.6 m walk shows as
		// 153 m, and the line built with 3 shows a count of 4 stations.
		assertEquals(3, list.getAdapter().getCount());
		String[] texts = { "步行153米至车公庄站", "车公庄站乘坐地铁2号线，在前门站下车，（途径4站）", "步行153米至终点" };
		int[] icons = { R.drawable.ydy_league_ent_map_item_man, R.drawable.ydy_league_ent_map_item_subway,
				R.drawable.ydy_league_ent_map_item_man };
		for (int i = 0; i < 3; i++)
		{
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.cate_item_name)).getText().toString());
			// Each row's icon is checked by the drawable resource its background was created from:
			// walking, subway, walking.
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.step_icon)).getBackground())
					.getCreatedFromResId());
		}

		AMap map = ((MapView) activity.findViewById(R.id.map)).getMap();
		// Once the looper is drained, the map holds four markers, one for each of the four points
		// given. The camera latitude lies halfway between the northmost point, the start at 39.95,
		// and the southmost, the alighting station at 39.9005: (39.95 + 39.9005) / 2 = 39.92525.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, map.getMapScreenMarkers().size());
		assertEquals(39.92525, map.getCameraPosition().target.latitude, 1e-6);

		// The button toggles the list: the first tap hides it and the second shows it again.
		activity.showPathButton.performClick();
		assertEquals(View.GONE, list.getVisibility());
		activity.showPathButton.performClick();
		assertTrue(list.isShown());
	}
}
