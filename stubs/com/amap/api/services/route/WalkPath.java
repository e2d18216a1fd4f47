package com.amap.api.services.route;

import com.amap.api.services.core.SearchItem;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AMap search SDK (see RouteSearch): one walk route, step by step. */
public class WalkPath extends SearchItem
{
	public static final Creator<WalkPath> CREATOR = creator(WalkPath.class);
	private final ArrayList<WalkStep> steps;

	public WalkPath(List<WalkStep> steps)
	{
		this.steps = new ArrayList<WalkStep>(steps);
	}

	public List<WalkStep> getSteps()
	{
		return steps;
	}
}
