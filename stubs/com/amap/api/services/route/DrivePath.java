package com.amap.api.services.route;

import com.amap.api.services.core.SearchItem;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AMap search SDK (see RouteSearch): one drive route, step by step. */
public class DrivePath extends SearchItem
{
	public static final Creator<DrivePath> CREATOR = creator(DrivePath.class);
	private final ArrayList<DriveStep> steps;

	public DrivePath(List<DriveStep> steps)
	{
		this.steps = new ArrayList<DriveStep>(steps);
	}

	public List<DriveStep> getSteps()
	{
		return steps;
	}
}
