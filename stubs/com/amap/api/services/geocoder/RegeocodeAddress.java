package com.amap.api.services.geocoder;

import com.amap.api.services.core.SearchItem;

/* Stand-in for the AMap search SDK (see GeocodeSearch): a point's address, province and city. */
public class RegeocodeAddress extends SearchItem
{
	public static final Creator<RegeocodeAddress> CREATOR = creator(RegeocodeAddress.class);
	private final String formatAddress;
	private final String province;
	private final String city;

	public RegeocodeAddress(String formatAddress, String province, String city)
	{
		this.formatAddress = formatAddress;
		this.province = province;
		this.city = city;
	}

	public String getFormatAddress()
	{
		return formatAddress;
	}

	public String getProvince()
	{
		return province;
	}

	public String getCity()
	{
		return city;
	}
}
