package com.amap.api.services.busline;

import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see route.RouteSearch): a bus or subway line, by name and type. */
public class BusLineItem extends SearchItem
{
	public static final Creator<BusLineItem> CREATOR = creator(BusLineItem.class);
	private final String name;
	private final String type;

	public BusLineItem(String name, String type)
	{
		this.name = name;
		this.type = type;
	}

	public String getBusLineName()
	{
		return name;
	}

	public String getBusLineType()
	{
		return type;
	}
}
