package com.amap.api.maps2d.overlay;

/*
 * Stand-in for the AMap 2D map SDK's route overlays (see MapView): puts a route's start, end and
 * stations on the map as markers, takes them off, and fits the camera to them.
 */

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay
{
	private final AMap map;
	private final List<MarkerOptions> points = new ArrayList<MarkerOptions>();
	private final List<Marker> markers = new ArrayList<Marker>();

	RouteOverlay(AMap map, LatLonPoint start, LatLonPoint end)
	{
		this.map = map;
		add(start, "起点", BitmapDescriptorFactory.HUE_GREEN);
		add(end, "终点", BitmapDescriptorFactory.HUE_RED);
	}

	final void add(LatLonPoint point, String title, float hue)
	{
		points.add(new MarkerOptions().position(new LatLng(point.getLatitude(), point.getLongitude())).title(title)
				.icon(BitmapDescriptorFactory.defaultMarker(hue)));
	}

	public void addToMap()
	{
		for (MarkerOptions point : points)
		{
			markers.add(map.addMarker(point));
		}
	}

	public void removeFromMap()
	{
		for (Marker marker : markers)
		{
			marker.remove();
		}
		markers.clear();
	}

	/** Centres the camera on the route, zoomed so that its longer side spans the map. */
	public void zoomToSpan()
	{
		double south = 90, north = -90, west = 180, east = -180;
		for (MarkerOptions point : points)
		{
			LatLng p = point.getPosition();
			south = Math.min(south, p.latitude);
			north = Math.max(north, p.latitude);
			west = Math.min(west, p.longitude);
			east = Math.max(east, p.longitude);
		}
		double span = Math.max(Math.max(north - south, east - west), 0.001);
		float zoom = (float) Math.min(18, Math.log(360 / span) / Math.log(2));
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng((south + north) / 2, (west + east) / 2), zoom));
	}
}
