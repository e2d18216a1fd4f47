/*
 * Holds an immutable place record whose values are set once by the constructor and then only read.
 * Being Serializable, it can be passed through Java serialization as a whole.
 */
package com.veldania.souyue.league.modle;

import java.io.Serializable;

/**
 * A place of an enterprise, shown on its map: title, name, address and point.
 */
public class LocationBean implements Serializable
{
	private final String title;
	private final String name;
	private final String address;
	/**
	 * Latitude and longitude are stored as given; no range check is made.
	 */
	private final double lat;
	private final double lng;

	public LocationBean(String title, String name, String address, double lat, double lng)
	{
		this.title = title;
		this.name = name;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
	}

	public String getTitle()
	{
		return title;
	}

	public String getName()
	{
		return name;
	}

	public String getAddress()
	{
		return address;
	}

	public double getLat()
	{
		return lat;
	}

	public double getLng()
	{
		return lng;
	}
}
