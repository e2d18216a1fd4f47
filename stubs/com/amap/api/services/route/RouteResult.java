package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see RouteSearch): a search's ends. */
public class RouteResult extends SearchItem
{
	private final LatLonPoint startPos;
	private final LatLonPoint targetPos;

	RouteResult(LatLonPoint startPos, LatLonPoint targetPos)
	{
		this.startPos = startPos;
		this.targetPos = targetPos;
	}

	public LatLonPoint getStartPos()
	{
		return startPos;
	}

	public LatLonPoint getTargetPos()
	{
		return targetPos;
	}
}
