package com.amap.api.maps2d;

/*
 * Stand-in for the AMap 2D map SDK (com.amap.api:map2d): the served jar fetches its tiles and key
 * check from the maker's hosts, which no run may reach. This view draws no tiles: a plain grey
 * field; its map (AMap) keeps markers, camera and own place, and reports itself loaded on the
 * first resume. A long press picks the point under the finger (equirectangular around the camera).
 */

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class MapView extends FrameLayout
{
	private final AMap map = new AMap();
	private boolean loaded;
	private float touchX;
	private float touchY;

	public MapView(Context context)
	{
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xdd, 0xdd, 0xdd));
		setLongClickable(true);
		setOnLongClickListener(v -> {
			if (map.longClickListener != null)
			{
				map.longClickListener.onMapLongClick(fromScreen(touchX, touchY));
			}
			return true;
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		touchX = event.getX();
		touchY = event.getY();
		return super.onTouchEvent(event);
	}

	/** The point at a place of the view, with the camera's target at its centre. */
	private LatLng fromScreen(float x, float y)
	{
		CameraPosition camera = map.getCameraPosition();
		double degreesPerPixel = 360 / (256 * Math.pow(2, camera.zoom));
		return new LatLng(camera.target.latitude - (y - getHeight() / 2f) * degreesPerPixel,
				camera.target.longitude + (x - getWidth() / 2f) * degreesPerPixel);
	}

	public AMap getMap()
	{
		return map;
	}

	public void onCreate(Bundle savedState)
	{
	}

	public void onResume()
	{
		if (!loaded)
		{
			loaded = true;
			post(() -> {
				if (map.loadedListener != null)
				{
					map.loadedListener.onMapLoaded();
				}
			});
		}
	}

	public void onPause()
	{
	}

	public void onSaveInstanceState(Bundle outState)
	{
	}

	public void onDestroy()
	{
		map.destroy();
	}
}
