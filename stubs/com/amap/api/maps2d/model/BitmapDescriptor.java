package com.amap.api.maps2d.model;

/* Stand-in for the AMap 2D map SDK (see MapView): a marker's icon, a coloured pin of a hue. */
public final class BitmapDescriptor
{
	final float hue;

	BitmapDescriptor(float hue)
	{
		this.hue = hue;
	}
}
