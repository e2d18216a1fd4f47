/*
 * Drives the place screen, built from the PLACE extra, through its main paths under Robolectric:
 * the end marker and its info window, the short link for the place, locating the user, and the
 * route, navigation and share buttons. Each test starts from setUp, which calls StandIn.start()
 * before building the activity and then drains the main looper, so work posted during creation has
 * run. Fixes go straight into onLocationChanged rather than through the location client, so each
 * test decides when the user is located and where.
 */
package com.veldania.souyue.league.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.league.modle.LocationBean;
import com.veldania.souyue.share.QQFriendShareHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EntMapLocationActivityTest
{
	/**
	 * Package-visible so EntMapRouteActivityTest can pass the same place as its location extra.
	 * Its latitude 39.9087 and longitude 116.3975 come back in the camera and navigation
	 * assertions below.
	 */
	static final LocationBean PLACE = new LocationBean("长安大厦", "长安公司", "北京市东城区东长安街1号", 39.9087, 116.3975);
	private ActivityController<EntMapLocationActivity> controller;
	private EntMapLocationActivity activity;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		controller = Robolectric.buildActivity(EntMapLocationActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EntMapLocationActivity.class).putExtra("location", PLACE))
				.setup();
		activity = controller.get();
		// Drains tasks posted during create, start and resume, so the title and the end marker
		// checked by the tests are in place before any test body runs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds a usable fix by setting only latitude and longitude. The error code keeps its
	 * default, which the activity accepts; the failed-fix test sets a code to be turned down.
	 */
	private static AMapLocation fix(double lat, double lng)
	{
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		return fix;
	}

	private AMap map()
	{
		return ((MapView) activity.findViewById(R.id.map)).getMap();
	}

	@Test
	public void showsThePlaceThenAFixLocatesTheUserAndGoHereOpensTheRoutes() throws Exception
	{
		assertEquals("长安大厦", ((TextView) activity.findViewById(R.id.main_head_title)).getText().toString());
		// Before any fix the end marker is the only marker, at index 0. It shows its info window
		// without a tap, and getInfoWindow fills the snippet with the place's address.
		Marker end = map().getMapScreenMarkers().get(0);
		assertEquals("终点", end.getTitle());
		assertTrue(end.isInfoWindowShown());
		View window = activity.getInfoWindow(end);
		assertEquals(PLACE.getAddress(), ((TextView) window.findViewById(R.id.snippet)).getText().toString());
		// The short link is set some time after setup, so the test waits for the field before
		// checking that it begins with server_host followed by s/.
		StandIn.await(() -> activity.shortUrl != null);
		assertTrue(activity.shortUrl.startsWith(activity.getString(R.string.server_host) + "s/"));

		// With no fix yet, the button only shows the still-locating toast and starts no activity.
		activity.findViewById(R.id.ll_go_to_here).performClick();
		assertEquals("正在进行定位，请稍候再尝试", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());

		// The fix adds the start marker at index 1 but leaves the camera on the place, at latitude
		// 39.9087 and zoom 15. The city is filled in only after the main looper is drained.
		activity.onLocationChanged(fix(39.95, 116.34));
		assertEquals("起点", map().getMapScreenMarkers().get(1).getTitle());
		assertEquals(15f, map().getCameraPosition().zoom, 0);
		assertEquals(39.9087, map().getCameraPosition().target.latitude, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市", activity.address);

		// Now the button opens EntMapRouteActivity with the place, the fix's coordinates as LAT
		// and LNG, and the city as myCity.
		activity.findViewById(R.id.ll_go_to_here).performClick();
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(EntMapRouteActivity.class.getName(), route.getComponent().getClassName());
		assertEquals(PLACE.getAddress(), ((LocationBean) route.getSerializableExtra("location")).getAddress());
		assertEquals(39.95, route.getDoubleExtra("LAT", 0), 0);
		assertEquals(116.34, route.getDoubleExtra("LNG", 0), 0);
		assertEquals("北京市", route.getStringExtra("myCity"));
	}

	@Test
	public void aFailedFixIsSkippedAndAPauseBeforeTheFirstFixLocatesAgainOnResume()
	{
		// The served client gets no fix here; this one records whether it runs.
		final boolean[] running = { true };
		// The replacement goes into the locationClient field after setup, so only calls made from
		// here on flip running. The flag starts as true because the client is already running when
		// the test begins.
		ReflectionHelpers.setField(activity, "locationClient", new AMapLocationClient(activity) {
			@Override
			public void startLocation() { running[0] = true; }

			@Override
			public void stopLocation() { running[0] = false; }
		});
		// A fix carrying a permission error code is skipped: no start marker is added, startPoint
		// stays null, and the client is not stopped.
		AMapLocation failed = fix(0, 0);
		failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
		activity.onLocationChanged(failed);
		assertEquals(1, map().getMapScreenMarkers().size());
		assertEquals(null, activity.startPoint);
		assertTrue(running[0]);

		// Pausing before any good fix stops the client, and resuming starts it again.
		controller.pause();
		assertFalse(running[0]);
		controller.resume();
		assertTrue(running[0]);
	}

	@Test
	public void navigationOffersTheInstalledMapAppsAndStartsTheChosenOne()
	{
		// No map package is installed yet, so the click only shows a toast.
		activity.findViewById(R.id.ll_map_navigation).performClick();
		assertEquals("您的手机尚未安装地图工具，建议您先安装地图软件", ShadowToast.getTextOfLatestToast());

		// Installing one known package gives a chooser with exactly one item. Picking it starts an
		// intent aimed at that package, and the intent's data carries the place's lat and lon.
		PackageInfo amap = new PackageInfo();
		amap.packageName = "com.autonavi.minimap";
		shadowOf(activity.getPackageManager()).installPackage(amap);
		activity.findViewById(R.id.ll_map_navigation).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, dialog.getItems().length);
		assertEquals("使用高德地图导航", dialog.getItems()[0].toString());
		dialog.clickOnItem(0);
		Intent navigation = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.autonavi.minimap", navigation.getPackage());
		assertTrue(navigation.getDataString().contains("lat=39.9087&lon=116.3975"));
	}

	@Test
	public void shareDropsTheMenuAndHandsThePlaceToTheChosenApp() throws Exception
	{
		// External storage is reported as mounted before the share click.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// shortUrl is cleared, so the share click sets it again, and the test waits for the new
		// value before it reads the menu.
		activity.shortUrl = null;
		activity.findViewById(R.id.ll_map_share).performClick();
		StandIn.await(() -> activity.shortUrl != null);
		// The popup's grid holds five share targets; only row 0 is checked here.
		GridView grid = (GridView) activity.sharePopMenu.popupWindow.getContentView().findViewById(R.id.share_gridview);
		assertTrue(activity.sharePopMenu.popupWindow.isShowing());
		assertEquals(5, grid.getAdapter().getCount());
		View qq = grid.getAdapter().getView(0, null, grid);
		assertEquals("QQ", ((TextView) qq.findViewById(R.id.share_way)).getText().toString());

		// With no active network, tapping row 0 only shows the no-network toast, and the menu
		// stays open.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		qq.performClick();
		assertEquals(activity.getString(R.string.nonetworkerror), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.sharePopMenu.popupWindow.isShowing());

		// The share button is clicked again and a connected Wi-Fi network is set. The grid is then
		// looked up afresh from the popup before row 0 is tapped.
		activity.findViewById(R.id.ll_map_share).performClick();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
						android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						android.net.NetworkInfo.State.CONNECTED));
		grid = (GridView) activity.sharePopMenu.popupWindow.getContentView().findViewById(R.id.share_gridview);
		grid.getAdapter().getView(0, null, grid).performClick();
		// QQFriendShareHelper keeps the last content it was given. Its title is the address, its
		// text joins the company name and the address, its URL is the short link, it carries an
		// image, and the popup closes after the hand-off.
		share.ShareContent2 sent = QQFriendShareHelper.getInstance().lastContent;
		assertEquals(PLACE.getAddress(), sent.getTitle());
		assertTrue(sent.getContent().contains("#分享#长安公司 地址：北京市东城区东长安街1号#"));
		assertEquals(activity.shortUrl, sent.getUrl());
		assertNotNull(sent.getImage());
		assertFalse(activity.sharePopMenu.popupWindow.isShowing());
	}
}
