package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/* Stand-in for the AMap search SDK (see GeocodeSearch): a point to name, within a radius in metres. */
public class RegeocodeQuery
{
	private final LatLonPoint point;
	private final float radius;

	/**
	 * The coordinate type is ignored here, unlike AMap, which converts GPS points.
	 */
	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType)
	{
		this.point = point;
		this.radius = radius;
	}

	public LatLonPoint getPoint()
	{
		return point;
	}

	public float getRadius()
	{
		return radius;
	}
}
