package com.amap.api.maps2d;

import android.location.Location;

/* Stand-in for the AMap 2D map SDK (see MapView): what feeds the map the user's own place. */
public interface LocationSource
{
	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener
	{
		void onLocationChanged(Location location);
	}
}
