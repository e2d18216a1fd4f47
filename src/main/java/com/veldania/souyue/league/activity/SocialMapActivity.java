/*
 * Shows a 2D AMap, finds the device's position once, marks it and reverse-geocodes it into a
 * readable address; a long press on the map moves the marker and repeats the lookup. The activity
 * is the map's location source, so activate starts a location client whose first good fix reaches
 * onLocationChanged. That method feeds the map's listener, stores the coordinates, requests the
 * address and stops the client. Coordinates are stored at once, while address is filled in later
 * by the asynchronous geocode callbacks. Leaving through the back button or the back key hands
 * address, latitude and longitude to the caller with result code 10.
 */
package com.veldania.souyue.league.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.league.util.LatLngConverter;

/***
 * 搜索 定位
 * 
 */
public class SocialMapActivity extends BaseActivity implements
		AMapLocationListener, AMap.OnMapLongClickListener,
		LocationSource, GeocodeSearch.OnGeocodeSearchListener, Runnable
{
	private MapView mapView; // 地图视图
	private AMap aMap; // 地图对象
	private MarkerOptions markerOptions; // 标注
	/**
	 * Last point sent for reverse geocoding, from either a location fix or a long press.
	 */
	private LatLng latLng; // 经纬度
	private Button backButton;
	private GeocodeSearch geocodeSearch; // 地理编码对象
	private LocationSource.OnLocationChangedListener locationListener; // 定位监听
	private Handler handler = new Handler();
	private boolean locationStarted = false;
	/**
	 * Text handed back to the caller. It stays empty until a geocode callback succeeds, so an
	 * early exit returns "".
	 */
	String address = "";
	// 经纬度
	double latitude;
	/**
	 * Both coordinates stay 0.0 until the first fix or long press, so leaving before either
	 * returns 0,0.
	 */
	double longitude;
	
	/**
	 * Non-null only while a location request is running; stopLocating releases it and sets it back
	 * to null.
	 */
	private AMapLocationClient locationClient = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_league_ent_social_map_layout);
		mapView = (MapView) findViewById(R.id.mapview_reconnaissance);
		mapView.onCreate(savedInstanceState);
		backButton = (Button) this.findViewById(R.id.btn_goback);
		backButton.setVisibility(View.VISIBLE);
		// Builds the same result as onKeyDown, so both ways out return identical extras.
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putExtra("address", address);
				intent.putExtra("latitude", latitude);
				intent.putExtra("longitude", longitude);
				// Result code 10 plus the three extras is what the calling activity receives.
				setResult(10, intent);
				finish();
			}
		});
		// Runs the map setup only while aMap is unset, so listeners and the geocoder are
		// registered once per instance.
		if (aMap == null)
		{
			aMap = mapView.getMap();
			aMap.setOnMapLongClickListener(this);
			markerOptions = new MarkerOptions();
			// With this activity as location source, the position shown on the map comes only from
			// what onLocationChanged forwards to locationListener.
			aMap.setLocationSource(this);
			aMap.getUiSettings().setMyLocationButtonEnabled(false);
			aMap.setMyLocationEnabled(true);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(17.0F));
			// The geocoder must exist before getAddress runs, because onLocationChanged and
			// onMapLongClick both call it.
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch.setOnGeocodeSearchListener(this);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
		// Location is started on every resume, but it runs only until the first fix, because
		// onLocationChanged stops the client; activate stops any client still held first.
		activate(locationListener);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		mapView.onDestroy();
		// Releases any client still running, such as when no good fix arrived before the activity
		// closed.
		stopLocating();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int key = event.getKeyCode();
		// Only the back key writes a result; super still runs, so the default back handling then
		// finishes the activity.
		if (key == event.KEYCODE_BACK)
		{
			Intent intent = new Intent();
			intent.putExtra("address", address);
			intent.putExtra("latitude", latitude);
			intent.putExtra("longitude", longitude);
			setResult(10, intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void run()
	{
	}

	/**
	 * Stops, destroys and drops the client. The null check lets it run any number of times.
	 */
	private void stopLocating() {
        if (locationClient != null) {
        	locationClient.stopLocation();
        	locationClient.onDestroy();
          locationClient = null;
        }
    }
	@Override
	public void activate(LocationSource.OnLocationChangedListener locationListener)
	{
		// Releases any earlier client first, so at most one client is held at a time.
		stopLocating();
		// Kept so each accepted fix can be passed on to the map for drawing.
		this.locationListener = locationListener;
		locationClient = new AMapLocationClient(this.getApplicationContext());
	    AMapLocationClientOption locationOption = new AMapLocationClientOption();
	    // 设置定位模式为高精度模式
	    locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
	    locationOption.setGpsFirst(false);
	    // 30 s network timeout and a 90 s repeat interval; repeating is turned on, but the first
	    // good fix stops the client anyway.
	    locationOption.setHttpTimeOut(30000);
	    locationOption.setInterval(90000);
	    locationOption.setNeedAddress(true);
	    locationOption.setOnceLocation(false);
	    locationOption.setOnceLocationLatest(false);
	    // Called on the class rather than on locationOption, so it applies to every client in the
	    // process.
	    AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
	    //设置是否使用传感器
	    locationOption.setSensorEnable(false);
	    locationClient.setLocationOption(locationOption);
	    locationClient.setLocationListener(this);
	    locationClient.startLocation();
	}

	@Override
	public void deactivate()
	{
		stopLocating();
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode)
	{
		Log.e("test", "---------  地理编码 result:" + result);
		// Only code 0 is accepted here; any other code is dropped without a message.
		if (rCode == 0)
		{
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0)
			{
				// Only the first match is used; the camera moves there at zoom 15.
				GeocodeAddress addres = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						addres.getLatLonPoint().getLatitude(), addres.getLatLonPoint().getLongitude()), 15.0F));
				// Unlike the reverse lookup, this stores the point text plus the formatted
				// address, and latitude and longitude are left unchanged.
				address = "经纬度值:" + addres.getLatLonPoint()
						+ "\n位置描述:" + addres.getFormatAddress();
				Toast.makeText(context, "__________ 地理编码" + address, Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(context, "没有搜索到数据     地理编码", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode)
	{
		// Codes 1000 and 0 are both treated as success; other codes are dropped silently.
		if (rCode == 1000 || rCode == 0 ) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// This overwrites whatever address held, so the most recent lookup to return
				// decides what goes back to the caller.
				address = result.getRegeocodeAddress().getFormatAddress();
			} else {
				Toast.makeText(context, "没有搜索到数据", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 按坐标发起逆地理编码查询
	 * 
	 * @param latLonPoint
	 *            地图坐标系
	 */
	public void getAddress(LatLonPoint latLonPoint)
	{

		// Reverse-geocode request within a 200 radius of the point, in the coordinate type named
		// by the last argument.
		RegeocodeQuery query = new RegeocodeQuery(
				latLonPoint, 200, "autonavi");
		// Asynchronous; the answer arrives in onRegeocodeSearched.
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * Forward lookup of a place name within the area given by the second argument; the answer
	 * arrives in onGeocodeSearched.
	 */
	public void getLatlon(String name)
	{
		GeocodeQuery query = new GeocodeQuery(
				name, "010");
		geocodeSearch.getFromLocationNameAsyn(query);

	}

	/**
	 * 定位结果回调
	 */

	@Override
	public void onLocationChanged(AMapLocation aMapLocation)
	{
		// A null or failed location (a nonzero error code) is ignored and the client keeps running.
		if(aMapLocation != null && aMapLocation.getErrorCode() == 0){
			
			   // Unlike onMapLongClick, this does not clear the map before adding the marker.
			   markerOptions.position(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
				markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).draggable(true);
				aMap.addMarker(markerOptions);
				// Forwarding the fix lets the map draw its own location layer.
				locationListener.onLocationChanged(aMapLocation);

				latitude = aMapLocation.getLatitude();
				longitude = aMapLocation.getLongitude();
				
				Log.e("test", "-----  定位：latitude:" + latitude
						+ "longitude:" + longitude + "地址：" + address);

				latLng = new LatLng(aMapLocation.getLatitude(),
						aMapLocation.getLongitude());
				getAddress(LatLngConverter.toLatLonPoint(latLng));
				// Stopping here means each activate call yields at most one accepted fix.
				stopLocating();
		}
		
	}

	/**
	 * 响应地图长按事件，标记坐标
	 * 
	 * @param latlon
	 *            地图坐标系
	 */

	@Override
	public void onMapLongClick(LatLng latlon)
	{
		// Removes every earlier marker, including the located one, so only the pressed point stays
		// marked.
		aMap.clear();
		Log.e("test",
				"  地图长按回调：" + latlon);
		markerOptions.position(latlon);
		markerOptions.icon(
						BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
				.draggable(true);
		aMap.addMarker(markerOptions);
		// The coordinates change immediately, but address changes only when the reverse lookup
		// returns; leaving before then returns the earlier text.
		latitude = latlon.latitude;
		longitude = latlon.longitude;
		latLng = new LatLng(latlon.latitude, latlon.longitude);
		getAddress(LatLngConverter.toLatLonPoint(latLng));

	}

}
