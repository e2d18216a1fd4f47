package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

/* Stand-in for the AMap search SDK (see RouteSearch): the ride of a bus step, between two stops. */
public class RouteBusLineItem extends BusLineItem
{
	public static final Creator<RouteBusLineItem> CREATOR = creator(RouteBusLineItem.class);
	private final BusStationItem departure;
	private final BusStationItem arrival;
	private final int passStationNum;

	public RouteBusLineItem(String name, String type, BusStationItem departure, BusStationItem arrival,
			int passStationNum)
	{
		super(name, type);
		this.departure = departure;
		this.arrival = arrival;
		this.passStationNum = passStationNum;
	}

	public BusStationItem getDepartureBusStation()
	{
		return departure;
	}

	public BusStationItem getArrivalBusStation()
	{
		return arrival;
	}

	public int getPassStationNum()
	{
		return passStationNum;
	}
}
