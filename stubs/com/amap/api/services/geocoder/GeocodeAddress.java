package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see GeocodeSearch): a matched place's address and point. */
public class GeocodeAddress extends SearchItem
{
	public static final Creator<GeocodeAddress> CREATOR = creator(GeocodeAddress.class);
	private final String formatAddress;
	private final LatLonPoint point;

	public GeocodeAddress(String formatAddress, LatLonPoint point)
	{
		this.formatAddress = formatAddress;
		this.point = point;
	}

	public String getFormatAddress()
	{
		return formatAddress;
	}

	public LatLonPoint getLatLonPoint()
	{
		return point;
	}
}
