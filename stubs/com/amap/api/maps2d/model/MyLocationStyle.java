package com.amap.api.maps2d.model;

/* Stand-in for the AMap 2D map SDK (see MapView): how the user's own place is drawn. */
public final class MyLocationStyle
{
	BitmapDescriptor icon;
	float strokeWidth;

	public MyLocationStyle myLocationIcon(BitmapDescriptor icon)
	{
		this.icon = icon;
		return this;
	}

	public MyLocationStyle strokeWidth(float width)
	{
		strokeWidth = width;
		return this;
	}
}
