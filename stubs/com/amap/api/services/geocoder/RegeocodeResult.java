package com.amap.api.services.geocoder;

import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see GeocodeSearch). */
public class RegeocodeResult extends SearchItem
{
	public static final Creator<RegeocodeResult> CREATOR = creator(RegeocodeResult.class);
	private final RegeocodeAddress address;

	public RegeocodeResult(RegeocodeAddress address)
	{
		this.address = address;
	}

	public RegeocodeAddress getRegeocodeAddress()
	{
		return address;
	}
}
