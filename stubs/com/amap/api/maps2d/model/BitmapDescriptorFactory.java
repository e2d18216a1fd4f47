package com.amap.api.maps2d.model;

/* Stand-in for the AMap 2D map SDK (see MapView). */
public final class BitmapDescriptorFactory
{
	public static final float HUE_RED = 0;
	public static final float HUE_GREEN = 120;
	public static final float HUE_AZURE = 210;

	private BitmapDescriptorFactory()
	{
	}

	public static BitmapDescriptor defaultMarker(float hue)
	{
		return new BitmapDescriptor(hue);
	}
}
