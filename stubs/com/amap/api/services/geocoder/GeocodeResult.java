package com.amap.api.services.geocoder;

import com.amap.api.services.core.SearchItem;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the AMap search SDK (see GeocodeSearch): the places a name matched. */
public class GeocodeResult extends SearchItem
{
	public static final Creator<GeocodeResult> CREATOR = creator(GeocodeResult.class);
	private final ArrayList<GeocodeAddress> addresses;

	public GeocodeResult(List<GeocodeAddress> addresses)
	{
		this.addresses = new ArrayList<GeocodeAddress>(addresses);
	}

	public List<GeocodeAddress> getGeocodeAddressList()
	{
		return addresses;
	}
}
