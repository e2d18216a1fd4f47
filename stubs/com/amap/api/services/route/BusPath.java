package com.amap.api.services.route;

import com.amap.api.services.core.SearchItem;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AMap search SDK (see RouteSearch): one bus route, step by step. */
public class BusPath extends SearchItem
{
	public static final Creator<BusPath> CREATOR = creator(BusPath.class);
	private final ArrayList<BusStep> steps;

	public BusPath(List<BusStep> steps)
	{
		this.steps = new ArrayList<BusStep>(steps);
	}

	public List<BusStep> getSteps()
	{
		return steps;
	}
}
