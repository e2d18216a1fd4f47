package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the AMap 2D map SDK (see MapView): keeps the map's markers, camera, own place and
 * listeners; feeds the own place from the location source while it is enabled.
 */
public final class AMap implements Marker.Host
{
	public interface InfoWindowAdapter
	{
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener
	{
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapLoadedListener
	{
		void onMapLoaded();
	}

	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapLongClickListener
	{
		void onMapLongClick(LatLng point);
	}

	public interface CancelableCallback
	{
		void onFinish();

		void onCancel();
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
	private LocationSource locationSource;
	private boolean myLocationEnabled;
	private InfoWindowAdapter infoWindowAdapter;
	private final UiSettings uiSettings = new UiSettings();
	OnMapLoadedListener loadedListener;
	OnMapLongClickListener longClickListener;
	OnMarkerClickListener markerClickListener;
	OnInfoWindowClickListener infoWindowClickListener;
	MyLocationStyle myLocationStyle;
	float myLocationRotateAngle;
	android.location.Location myLocation;

	public void setOnMapLoadedListener(OnMapLoadedListener listener)
	{
		loadedListener = listener;
	}

	public void setOnMapLongClickListener(OnMapLongClickListener listener)
	{
		longClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener)
	{
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter)
	{
		infoWindowAdapter = adapter;
	}

	public void setMyLocationStyle(MyLocationStyle style)
	{
		myLocationStyle = style;
	}

	public void setMyLocationRotateAngle(float angle)
	{
		myLocationRotateAngle = angle;
	}

	public UiSettings getUiSettings()
	{
		return uiSettings;
	}

	public void setLocationSource(LocationSource source)
	{
		if (myLocationEnabled && locationSource != null)
		{
			locationSource.deactivate();
		}
		locationSource = source;
		activate();
	}

	public void setMyLocationEnabled(boolean enabled)
	{
		if (myLocationEnabled && !enabled && locationSource != null)
		{
			locationSource.deactivate();
		}
		myLocationEnabled = enabled;
		activate();
	}

	private void activate()
	{
		if (myLocationEnabled && locationSource != null)
		{
			locationSource.activate(location -> myLocation = location);
		}
	}

	/** The user's own place, as the location source last gave it. */
	public android.location.Location getMyLocation()
	{
		return myLocation;
	}

	void destroy()
	{
		setMyLocationEnabled(false);
	}

	public Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/**
	 * Gives every marker added and not yet removed, on screen or off. The SDK's call gives only
	 * the markers within the current view.
	 */
	public List<Marker> getMapScreenMarkers()
	{
		return new ArrayList<Marker>(markers);
	}

	public void clear()
	{
		markers.clear();
	}

	@Override
	public void remove(Marker marker)
	{
		markers.remove(marker);
	}

	@Override
	public View infoWindow(Marker marker)
	{
		// With no adapter this stub makes no window, so isInfoWindowShown stays false. The SDK
		// instead draws its default window showing the title and snippet.
		if (infoWindowAdapter == null)
		{
			return null;
		}
		View view = infoWindowAdapter.getInfoWindow(marker);
		return view != null ? view : infoWindowAdapter.getInfoContents(marker);
	}

	public CameraPosition getCameraPosition()
	{
		return camera;
	}

	public void moveCamera(CameraUpdate update)
	{
		camera = update.move.apply(camera);
	}

	public void animateCamera(CameraUpdate update)
	{
		moveCamera(update);
	}

	/** Moves at once; the callback hears the end. */
	public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback)
	{
		moveCamera(update);
		if (callback != null)
		{
			callback.onFinish();
		}
	}
}
