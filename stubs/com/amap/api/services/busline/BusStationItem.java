package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see route.RouteSearch): a bus stop. */
public class BusStationItem extends SearchItem
{
	public static final Creator<BusStationItem> CREATOR = creator(BusStationItem.class);
	private final String name;
	private final LatLonPoint point;

	public BusStationItem(String name, LatLonPoint point)
	{
		this.name = name;
		this.point = point;
	}

	public String getBusStationName()
	{
		return name;
	}

	public LatLonPoint getLatLonPoint()
	{
		return point;
	}
}
