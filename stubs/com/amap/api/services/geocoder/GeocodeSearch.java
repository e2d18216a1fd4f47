package com.amap.api.services.geocoder;

/*
 * Stand-in for the AMap search SDK's geocoder (see core.SearchItem): answers on the main looper
 * with code 0 from the places of stubs/data/amap.json. A point gives the nearest place within
 * the query's radius (none: an empty address); a name gives the places whose name holds it, in
 * the query's city (its name or code) when one is given.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch
{
	public interface OnGeocodeSearchListener
	{
		void onRegeocodeSearched(RegeocodeResult result, int code);

		void onGeocodeSearched(GeocodeResult result, int code);
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context)
	{
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener)
	{
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query)
	{
		JsonObject place = Places.nearest(query.getPoint(), query.getRadius());
		final RegeocodeResult result = new RegeocodeResult(place == null ? new RegeocodeAddress(null, null, null)
				: new RegeocodeAddress(place.get("address").getAsString(), place.get("province").getAsString(),
						place.get("city").getAsString()));
		main.post(() -> listener.onRegeocodeSearched(result, 0));
	}

	public void getFromLocationNameAsyn(final GeocodeQuery query)
	{
		final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		for (JsonObject place : Places.list("places"))
		{
			String city = query.getCity();
			if (place.get("name").getAsString().contains(query.getLocationName()) && (city == null || city.isEmpty()
					|| city.equals(place.get("city").getAsString()) || city.equals(place.get("citycode").getAsString())))
			{
				found.add(new GeocodeAddress(place.get("address").getAsString(), Places.point(place)));
			}
		}
		main.post(() -> listener.onGeocodeSearched(new GeocodeResult(found), 0));
	}
}
