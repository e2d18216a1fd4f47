package com.amap.api.services.route;

/*
 * Stand-in for the AMap search SDK's route planner (see core.SearchItem): answers on the main
 * looper with code 0 from stubs/data/amap.json. Bus: each line of the query's city with a stop
 * within 1 km of both ends rides from the stop nearest the start to the one nearest the target,
 * with the walks before and after; the taxi cost is 13 yuan up to 3 km, then 2.3 a km. Drive and
 * walk: one straight step along the road of the place nearest the target.
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch
{
	private static final float NEAR = 1000;

	public interface OnRouteSearchListener
	{
		void onBusRouteSearched(BusRouteResult result, int code);

		void onDriveRouteSearched(DriveRouteResult result, int code);

		void onWalkRouteSearched(WalkRouteResult result, int code);

		void onRideRouteSearched(RideRouteResult result, int code);
	}

	public static class FromAndTo
	{
		final LatLonPoint from;
		final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to)
		{
			this.from = from;
			this.to = to;
		}
	}

	public static class BusRouteQuery
	{
		final FromAndTo fromAndTo;
		final String city;

		/**
		 * Keeps only the ends and the city; the mode and nightFlag, which the AMap SDK plans by,
		 * are ignored in this stub.
		 */
		public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag)
		{
			this.fromAndTo = fromAndTo;
			this.city = city;
		}
	}

	public static class DriveRouteQuery
	{
		final FromAndTo fromAndTo;

		/**
		 * Keeps only the ends; the mode, the waypoints, the areas and the road to avoid, which the
		 * AMap SDK plans by, are ignored in this stub.
		 */
		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad)
		{
			this.fromAndTo = fromAndTo;
		}
	}

	public static class WalkRouteQuery
	{
		final FromAndTo fromAndTo;

		/**
		 * Keeps only the ends; the mode is ignored in this stub.
		 */
		public WalkRouteQuery(FromAndTo fromAndTo, int mode)
		{
			this.fromAndTo = fromAndTo;
		}
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private OnRouteSearchListener listener;

	public RouteSearch(Context context)
	{
	}

	public void setRouteSearchListener(OnRouteSearchListener listener)
	{
		this.listener = listener;
	}

	public void calculateBusRouteAsyn(BusRouteQuery query)
	{
		LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
		List<BusPath> paths = new ArrayList<BusPath>();
		for (JsonObject line : Places.list("buslines"))
		{
			if (!line.get("city").getAsString().equals(query.city))
			{
				continue;
			}
			JsonArray stops = Places.stops(line);
			int on = nearestStop(stops, from), off = nearestStop(stops, to);
			if (on < 0 || off < 0 || on == off)
			{
				continue;
			}
			BusStationItem departure = station(stops, on), arrival = station(stops, off);
			List<BusStep> steps = new ArrayList<BusStep>();
			steps.add(new BusStep(walk(from, departure.getLatLonPoint()), new RouteBusLineItem(
					line.get("name").getAsString(), line.get("type").getAsString(), departure, arrival,
					Math.abs(off - on) - 1)));
			steps.add(new BusStep(walk(arrival.getLatLonPoint(), to), null));
			paths.add(new BusPath(steps));
		}
		float km = from.distanceTo(to) / 1000;
		final BusRouteResult result = new BusRouteResult(from, to, paths, 13 + Math.max(0, km - 3) * 2.3f);
		main.post(() -> listener.onBusRouteSearched(result, 0));
	}

	public void calculateDriveRouteAsyn(DriveRouteQuery query)
	{
		LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
		String road = road(to);
		float distance = from.distanceTo(to);
		DriveStep step = new DriveStep("沿" + road + "行驶" + Math.round(distance) + "米", road, distance);
		final DriveRouteResult result = new DriveRouteResult(from, to,
				Collections.singletonList(new DrivePath(Collections.singletonList(step))));
		main.post(() -> listener.onDriveRouteSearched(result, 0));
	}

	public void calculateWalkRouteAsyn(WalkRouteQuery query)
	{
		LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
		final WalkRouteResult result = new WalkRouteResult(from, to,
				Collections.singletonList(new WalkPath(walk(from, to).getSteps())));
		main.post(() -> listener.onWalkRouteSearched(result, 0));
	}

	private static RouteBusWalkItem walk(LatLonPoint from, LatLonPoint to)
	{
		String road = road(to);
		float distance = from.distanceTo(to);
		return new RouteBusWalkItem(Collections.singletonList(
				new WalkStep("沿" + road + "步行" + Math.round(distance) + "米", road, distance)), distance);
	}

	/** The road of the place nearest a point within 1 km, or "". */
	private static String road(LatLonPoint point)
	{
		JsonObject place = Places.nearest(point, NEAR);
		return place == null ? "" : place.get("road").getAsString();
	}

	private static int nearestStop(JsonArray stops, LatLonPoint point)
	{
		int best = -1;
		for (int i = 0; i < stops.size(); i++)
		{
			float d = Places.point(stops.get(i).getAsJsonObject()).distanceTo(point);
			if (d <= NEAR && (best < 0 || d < Places.point(stops.get(best).getAsJsonObject()).distanceTo(point)))
			{
				best = i;
			}
		}
		return best;
	}

	private static BusStationItem station(JsonArray stops, int i)
	{
		JsonObject stop = stops.get(i).getAsJsonObject();
		return new BusStationItem(stop.get("name").getAsString(), Places.point(stop));
	}
}
