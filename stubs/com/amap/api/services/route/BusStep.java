package com.amap.api.services.route;

import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see RouteSearch): a walk, then a ride; either may be null. */
public class BusStep extends SearchItem
{
	public static final Creator<BusStep> CREATOR = creator(BusStep.class);
	private final RouteBusWalkItem walk;
	private final RouteBusLineItem busLine;

	public BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine)
	{
		this.walk = walk;
		this.busLine = busLine;
	}

	public RouteBusWalkItem getWalk()
	{
		return walk;
	}

	public RouteBusLineItem getBusLine()
	{
		return busLine;
	}
}
