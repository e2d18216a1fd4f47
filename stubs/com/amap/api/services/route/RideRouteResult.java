package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/* Stand-in for the AMap search SDK (see RouteSearch): the riding routes, which nothing here asks for. */
public class RideRouteResult extends RouteResult
{
	public static final Creator<RideRouteResult> CREATOR = creator(RideRouteResult.class);

	RideRouteResult(LatLonPoint startPos, LatLonPoint targetPos)
	{
		super(startPos, targetPos);
	}
}
