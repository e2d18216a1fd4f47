package com.amap.api.services.core;

/* Stand-in for the AMap search SDK (see SearchItem): a point in degrees, and the distance between two. */
public class LatLonPoint extends SearchItem
{
	public static final Creator<LatLonPoint> CREATOR = creator(LatLonPoint.class);
	private final double latitude;
	private final double longitude;

	public LatLonPoint(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	/** Metres along the earth's surface to another point. */
	public float distanceTo(LatLonPoint other)
	{
		double p1 = Math.toRadians(latitude), p2 = Math.toRadians(other.latitude);
		double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(other.longitude - longitude) / 2), 2);
		return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof LatLonPoint && ((LatLonPoint) o).latitude == latitude && ((LatLonPoint) o).longitude == longitude;
	}

	@Override
	public int hashCode()
	{
		return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
	}

	@Override
	public String toString()
	{
		return latitude + "," + longitude;
	}
}
