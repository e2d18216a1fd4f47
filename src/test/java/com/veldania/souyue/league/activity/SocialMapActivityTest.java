/*
 * Checks the place picker map. A fix marks the user, a long press moves the single marker to the
 * pressed point, and both back and the go-back button return the picked place as the result.
 * Addresses are filled in only after the main looper is drained. The second test shows that a
 * failed fix adds nothing and leaves the location client set.
 */
package com.veldania.souyue.league.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.veldania.souyue.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SocialMapActivityTest
{
	@Test
	public void aFixThenALongPressPickThePlaceThatBackReturns()
	{
		SocialMapActivity activity = Robolectric.buildActivity(SocialMapActivity.class).setup().get();
		MapView mapView = (MapView) activity.findViewById(R.id.mapview_reconnaissance);
		AMap map = mapView.getMap();
		AMapLocation fix = new AMapLocation("gps");
		fix.setLatitude(39.95);
		fix.setLongitude(116.34);
		activity.onLocationChanged(fix);
		// The fix gives exactly one marker and becomes the map's own location.
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(fix, map.getMyLocation());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京市西城区西直门外大街2号", activity.address);

		// The camera looks at its start, 39.90923,116.397428, beside the Chang'an building.
		long now = SystemClock.uptimeMillis();
		// A touch held at the view's centre for a second without lifting counts as a long press.
		// The marker is replaced, not added, and moves to the camera's start point under the
		// finger.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, mapView.getWidth() / 2f,
				mapView.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, map.getMapScreenMarkers().size());
		assertEquals(39.90923, map.getMapScreenMarkers().get(0).getPosition().latitude, 1e-4);
		assertEquals("北京市东城区东长安街1号", activity.address);

		// Back sets result 10 with the picked address. The result is then reset to 0, so the
		// go-back button is shown to set result 10 again, with the picked longitude, and to finish
		// the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowActivity shadow = shadowOf(activity);
		assertEquals(10, shadow.getResultCode());
		assertEquals("北京市东城区东长安街1号", shadow.getResultIntent().getStringExtra("address"));
		activity.setResult(0);
		activity.findViewById(R.id.btn_goback).performClick();
		assertEquals(10, shadow.getResultCode());
		assertEquals(116.397428, shadow.getResultIntent().getDoubleExtra("longitude", 0), 1e-4);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aFailedFixPlacesNoMarkerAndLocationGoesOn()
	{
		SocialMapActivity activity = Robolectric.buildActivity(SocialMapActivity.class).setup().get();
		AMapLocation failed = new AMapLocation("gps");
		failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_CONNECTION);
		// A fix with a connection error code adds no marker, and locationClient is still set
		// afterwards.
		activity.onLocationChanged(failed);
		assertEquals(0, ((MapView) activity.findViewById(R.id.mapview_reconnaissance)).getMap().getMapScreenMarkers().size());
		assertNotNull(ReflectionHelpers.getField(activity, "locationClient"));
	}
}
