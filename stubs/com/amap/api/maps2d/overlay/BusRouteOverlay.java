package com.amap.api.maps2d.overlay;

/* Stand-in for the AMap 2D map SDK's bus route overlay (see RouteOverlay): marks each ride's stations. */

import android.content.Context;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;

public class BusRouteOverlay extends RouteOverlay
{
	public BusRouteOverlay(Context context, AMap map, BusPath path, LatLonPoint start, LatLonPoint end)
	{
		super(map, start, end);
		for (BusStep step : path.getSteps())
		{
			if (step.getBusLine() != null)
			{
				for (BusStationItem station : new BusStationItem[] { step.getBusLine().getDepartureBusStation(),
						step.getBusLine().getArrivalBusStation() })
				{
					// This stub only pins each ride's departure and arrival stations. The SDK's
					// overlay also draws the route's lines.
					add(station.getLatLonPoint(), station.getBusStationName(), BitmapDescriptorFactory.HUE_AZURE);
				}
			}
		}
	}
}
