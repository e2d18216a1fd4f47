package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AMap search SDK (see RouteSearch): the bus routes found. */
public class BusRouteResult extends RouteResult
{
	public static final Creator<BusRouteResult> CREATOR = creator(BusRouteResult.class);
	private final ArrayList<BusPath> paths;
	private final float taxiCost;

	BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<BusPath> paths, float taxiCost)
	{
		super(startPos, targetPos);
		this.taxiCost = taxiCost;
		this.paths = new ArrayList<BusPath>(paths);
	}

	public float getTaxiCost()
	{
		return taxiCost;
	}

	public List<BusPath> getPaths()
	{
		return paths;
	}
}
