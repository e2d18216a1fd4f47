package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

/* Stand-in for the AMap 2D map SDK (see MapView). */
public final class CameraUpdateFactory
{
	private CameraUpdateFactory()
	{
	}

	public static CameraUpdate newCameraPosition(CameraPosition position)
	{
		return new CameraUpdate(old -> position);
	}

	public static CameraUpdate zoomTo(float zoom)
	{
		return new CameraUpdate(old -> new CameraPosition(old.target, zoom, old.tilt, old.bearing));
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom)
	{
		return new CameraUpdate(old -> new CameraPosition(target, zoom, old.tilt, old.bearing));
	}
}
