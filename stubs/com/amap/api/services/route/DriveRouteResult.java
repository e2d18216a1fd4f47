package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AMap search SDK (see RouteSearch): the drive routes found. */
public class DriveRouteResult extends RouteResult
{
	public static final Creator<DriveRouteResult> CREATOR = creator(DriveRouteResult.class);
	private final ArrayList<DrivePath> paths;

	DriveRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<DrivePath> paths)
	{
		super(startPos, targetPos);
		this.paths = new ArrayList<DrivePath>(paths);
	}

	public List<DrivePath> getPaths()
	{
		return paths;
	}
}
