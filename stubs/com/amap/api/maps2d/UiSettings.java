package com.amap.api.maps2d;

/* Stand-in for the AMap 2D map SDK (see MapView): which controls the map shows. */
public final class UiSettings
{
	boolean scaleControls;
	boolean compass;
	boolean myLocationButton;

	public void setScaleControlsEnabled(boolean enabled)
	{
		scaleControls = enabled;
	}

	public void setCompassEnabled(boolean enabled)
	{
		compass = enabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled)
	{
		myLocationButton = enabled;
	}
}
