package com.amap.api.services.route;

import java.util.List;

/* Stand-in for the AMap search SDK (see RouteSearch): the walk of a bus step, with its length in metres. */
public class RouteBusWalkItem extends WalkPath
{
	public static final Creator<RouteBusWalkItem> CREATOR = creator(RouteBusWalkItem.class);
	private final float distance;

	public RouteBusWalkItem(List<WalkStep> steps, float distance)
	{
		super(steps);
		this.distance = distance;
	}

	public float getDistance()
	{
		return distance;
	}
}
