package com.amap.api.services.route;

import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see RouteSearch): a stretch along one road, of a drive or a walk. */
public abstract class RouteStep extends SearchItem
{
	private final String instruction;
	private final String road;
	private final float distance;

	RouteStep(String instruction, String road, float distance)
	{
		this.instruction = instruction;
		this.road = road;
		this.distance = distance;
	}

	public String getInstruction()
	{
		return instruction;
	}

	public String getRoad()
	{
		return road;
	}

	public float getDistance()
	{
		return distance;
	}
}
