package com.amap.api.maps2d.model;

import android.view.View;

/* Stand-in for the AMap 2D map SDK (see MapView): a pin on the map, with its info window. */
public final class Marker
{
	/** The map's side: removes the marker, or makes the view of its info window. */
	public interface Host
	{
		void remove(Marker marker);

		View infoWindow(Marker marker);
	}

	private final Host host;
	private final LatLng position;
	private final String title;
	private final String snippet;
	private View infoWindow;

	public Marker(Host host, MarkerOptions options)
	{
		this.host = host;
		position = options.position;
		title = options.title;
		snippet = options.snippet;
	}

	public LatLng getPosition()
	{
		return position;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSnippet()
	{
		return snippet;
	}

	public void showInfoWindow()
	{
		infoWindow = host.infoWindow(this);
	}

	public boolean isInfoWindowShown()
	{
		return infoWindow != null;
	}

	public void remove()
	{
		host.remove(this);
	}
}
