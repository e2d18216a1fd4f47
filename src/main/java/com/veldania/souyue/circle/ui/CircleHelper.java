package com.veldania.souyue.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.veldania.souyue.circle.activity.PublishActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.model.PostDetail;
import com.veldania.souyue.circle.model.ShareContent;
import com.veldania.souyue.league.activity.EntMapPathActivity;
import com.veldania.souyue.league.activity.EntMapRouteActivity;
import com.veldania.souyue.league.modle.LocationBean;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import app.AppInfo;

/**
 * Static launch helpers only. The private constructor keeps the class from being instantiated.
 */
public final class CircleHelper
{
	private CircleHelper()
	{
	}

	/**
	 * Opens the publish screen for a column (interest).
	 */
	public static void openPublish(Context context, String keyword, String interestId, String srpId, int type,
			String nickname, String tag)
	{
		// interestId arrives as a String here, while startEditPost and shareToCircle convert a
		// long. The publish screen gets a string either way.
		context.startActivity(new Intent(context, PublishActivity.class).putExtra("keyword", keyword)
				.putExtra("interest_id", interestId).putExtra("srp_id", srpId).putExtra("type", type)
				.putExtra("nickname", nickname).putExtra("tag", tag));
	}

	public static void showToast(Context context, int textId)
	{
		Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A user's person page, with the user in its extras. */
	public static void toPersonPage(Context context, PersonPageParam param)
	{
		// An ACTION_VIEW with no data or component. startActivity throws ActivityNotFoundException
		// when no activity matches.
		context.startActivity(new Intent(Intent.ACTION_VIEW).putExtra("param", param));
	}

	/** Opens the publish screen on a post of the user's, to edit it. */
	public static void startEditPost(Context context, PostDetail post, long interestId, String srpId, String keyword,
			int type, String interestName)
	{
		context.startActivity(new Intent(context, PublishActivity.class).putExtra("post", post)
				.putExtra("interest_id", String.valueOf(interestId)).putExtra("srp_id", srpId).putExtra("keyword", keyword)
				.putExtra("type", type).putExtra("interest_name", interestName));
	}

	/** Opens the publish screen of a circle with a shared page's link in it. */
	public static void shareToCircle(Context context, ShareContent content, long interestId)
	{
		context.startActivity(new Intent(context, PublishActivity.class).putExtra("share", content)
				.putExtra("interest_id", String.valueOf(interestId)));
	}

	/**
	 * Call this before the navigation helpers: their setPackage makes startActivity throw when the
	 * app is absent.
	 */
	public static boolean isAppInstalled(Context context, String packageName)
	{
		try
		{
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/** Google Maps' navigation to the place. */
	public static void openGoogleMapNavigation(Context context, LocationBean location)
	{
		// The coordinates are joined as "lat,lng", so 39.9 and 116.4 give
		// google.navigation:q=39.9,116.4.
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("google.navigation:q=" + location.getLat() + "," + location.getLng()))
				.setPackage("com.google.android.apps.maps"));
	}

	/** AMap's navigation to the place. */
	public static void openAMapNavigation(Context context, LocationBean location)
	{
		// The app name and place name are URI-encoded; the coordinates are not. dev=0 and style=2
		// are passed unchanged.
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(AppInfo.appName) + "&poiname="
						+ Uri.encode(location.getName()) + "&lat=" + location.getLat() + "&lon=" + location.getLng()
						+ "&dev=0&style=2")).setPackage("com.autonavi.minimap"));
	}

	/** The routes from the user's place, in the user's city, to the place. */
	public static void showRouteToTarget(Context context, LocationBean location, LatLng start, String city)
	{
		// The start point travels as two doubles, LAT and LNG, so start must not be null.
		context.startActivity(new Intent(context, EntMapRouteActivity.class).putExtra("location", location)
				.putExtra("LAT", start.latitude).putExtra("LNG", start.longitude).putExtra("myCity", city));
	}

	/** One route's steps and map; routeType 1 (bus), 2 (drive) or 3 (walk) names the path's extra. */
	public static void showRouteDetail(Context context, String title, int routeType, Parcelable path,
			LatLonPoint startPos, LatLonPoint targetPos)
	{
		// The extra name is picked by index routeType - 1: 1 gives busPath, 3 gives walkPath. Any
		// other value throws ArrayIndexOutOfBoundsException before the activity starts.
		context.startActivity(new Intent(context, EntMapPathActivity.class).putExtra("routeType", routeType)
				.putExtra("title", title).putExtra("startPos", startPos).putExtra("targetPos", targetPos)
				.putExtra(new String[] { "busPath", "drivePath", "walkPath" }[routeType - 1], path));
	}
}
