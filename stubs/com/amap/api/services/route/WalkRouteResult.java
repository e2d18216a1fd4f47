package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AMap search SDK (see RouteSearch): the walk routes found. */
public class WalkRouteResult extends RouteResult
{
	public static final Creator<WalkRouteResult> CREATOR = creator(WalkRouteResult.class);
	private final ArrayList<WalkPath> paths;

	WalkRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<WalkPath> paths)
	{
		super(startPos, targetPos);
		this.paths = new ArrayList<WalkPath>(paths);
	}

	public List<WalkPath> getPaths()
	{
		return paths;
	}
}
