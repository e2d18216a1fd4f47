package com.amap.api.maps2d.overlay;

/* Stand-in for the AMap 2D map SDK's walking route overlay (see RouteOverlay). */

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;

public class WalkRouteOverlay extends RouteOverlay
{
	/**
	 * The path is ignored here, so this draws markers only and no route line, unlike the SDK.
	 */
	public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end)
	{
		super(map, start, end);
	}
}
