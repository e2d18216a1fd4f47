/*
 * Shows one stored place on an AMap 2D map and finds the device's position once, to serve as the
 * start of a trip. The place is a LocationBean passed in the intent under "location", drawn as a
 * red marker. onCreate wires the views, asks NetworkState for a short form of a web map URL, and
 * registers this activity as the map's location source, info window adapter and geocode listener.
 * The map calls activate, which starts an AMapLocationClient. The first good fix in
 * onLocationChanged sets startPoint, draws a green start marker, starts a reverse geocode that
 * fills address, and stops location. GoToHereListener, NavigationListener and ShareListener read
 * the package-visible fields directly.
 */
package com.veldania.souyue.league.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.veldania.souyue.R;
import com.veldania.souyue.league.modle.LocationBean;
import com.veldania.souyue.league.util.LatLngConverter;
import com.veldania.souyue.league.view.SharePopMenu;
import com.veldania.souyue.net.NetworkState;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.ToastUtils;

/**
 * 
 *   企业标注点位置
 * 
 */
public class EntMapLocationActivity extends FragmentActivity implements LocationSource, AMapLocationListener,
		AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, GeocodeSearch.OnGeocodeSearchListener {

	private Button backButton;
	private LinearLayout  goToHereLayout;
	private MapView mapView;
	private AMap aMap;
	/**
	 * Listener the map hands over in activate; onLocationChanged drops every fix while this is
	 * still null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	private UiSettings uiSettings;

	/**
	 * startMarker is rebuilt on each good fix; endMarker marks the target place and is added once
	 * the map has loaded.
	 */
	private Marker startMarker, endMarker;
	private TextView titleView;
	private LinearLayout shareLayout;
	private LinearLayout navigationLayout;
	/**
	 * Target place read from the intent in onCreate; the three click listeners read it directly.
	 */
	LocationBean location;
	View bottomLayout;
	/**
	 * Set by ShareListener on each share tap, replacing any earlier menu.
	 */
	SharePopMenu sharePopMenu;
	NetworkState urlRequester;
	String mapUrl; // 高德网页地图地址
	String shortUrl; // 地图地址的短链接，用于分享
	/**
	 * Null until the first good fix. GoToHereListener treats null as "still locating", and
	 * onResume restarts location only while it is null.
	 */
	LatLng startPoint;
	private LatLng endPoint;
	
    private GeocodeSearch geocodeSearch;
    /**
     * City name from the reverse geocode, or the province when the city is empty; it stays null
     * until that reply arrives and is passed on as is for route planning.
     */
    String address; //当前位置的地址
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ydy_league_ent_map_location);

		// The caller must put a LocationBean under "location": the title below and every later
		// step read it without a null check.
		location = (LocationBean) getIntent().getSerializableExtra("location");

		titleView = (TextView) findViewById(R.id.main_head_title);
		titleView.setText(location.getTitle());
		backButton = (Button) findViewById(R.id.btn_goback);
		backButton.setVisibility(View.VISIBLE);

		bottomLayout = findViewById(R.id.LinearLayoutLayout_index_bottom);
		
		goToHereLayout = (LinearLayout) findViewById(R.id.ll_go_to_here);
		navigationLayout = (LinearLayout) findViewById(R.id.ll_map_navigation);
		shareLayout = (LinearLayout) findViewById(R.id.ll_map_share);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EntMapLocationActivity.this.finish();
			}
		});

		goToHereLayout.setOnClickListener(new GoToHereListener(this));
		navigationLayout.setOnClickListener(new NavigationListener(this));
		shareLayout.setOnClickListener(new ShareListener(this));
		
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		// This local, encoded copy only builds the URL and shadows the address field, which the
		// geocode reply fills.
		String address = StringUtils.encode(location.getAddress());
		// The query holds latitude then longitude, so lat 39.9 and lng 116.4 give q=39.9,116.4,
		// followed by the encoded name.
		mapUrl = "http://mo.amap.com/?q=" + location.getLat() + "," + location.getLng() + "&name=" + address
				+ "&dev=0";
		urlRequester = new NetworkState(this);
		// If shortUrl is still empty when share is tapped, ShareListener asks again with the same
		// mapUrl.
		urlRequester.requestShortUrl(mapUrl);

		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnMapLoadedListener(this);
			// Setting this activity as location source and enabling my-location is what leads the
			// map to call activate, which starts the location client.
			aMap.setLocationSource(this);
			aMap.setMyLocationEnabled(true);
			aMap.setInfoWindowAdapter(this);
			 // getAddress relies on this instance, which is created only here.
			 geocodeSearch = new GeocodeSearch(this);  
		     geocodeSearch.setOnGeocodeSearchListener(this);  
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		// Location stopped by onPause before the first fix starts again.
		if (locationClient != null && startPoint == null) {
			locationClient.startLocation();
		}
	}

	@Override
	protected void onActivityResult(int req, int resultCode, Intent data) {
		super.onActivityResult(req, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Only stops the client; the client object itself lives until deactivate destroys it.
		disableMyLocation();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		disableMyLocation();
	}

	// 短地址请求成功回调
	public void shortURLSuccess(String url) {
		shortUrl = url;
	}

	/**
	 * Always animates over 1000 ms and passes no callback to the map.
	 */
	private void animateCamera(CameraUpdate update, AMap.CancelableCallback cancelCallback) {
		aMap.animateCamera(update, 1000, null);
	}

	/**
	 * Set only in onLocationChanged, after the first good fix once endPoint exists; while it is
	 * false, onMapLoaded still centers on the target.
	 */
	private boolean cameraMoved = false;

	@Override
	public void onMapLoaded() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();

		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
		myLocationStyle.strokeWidth(5);

		aMap.setMyLocationStyle(myLocationStyle);// 设置定位蓝点的Style
		aMap.setMyLocationRotateAngle(180);

		uiSettings = aMap.getUiSettings();
		uiSettings.setScaleControlsEnabled(true);
		uiSettings.setCompassEnabled(true);
		uiSettings.setMyLocationButtonEnabled(true);

		// endPoint is built only here, so onLocationChanged cannot center the camera before the
		// map has loaded.
		endPoint = new LatLng(location.getLat(), location.getLng());
		endMarker = aMap.addMarker(new MarkerOptions().position(endPoint).title("终点").snippet(location.getAddress())
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
		// The window is drawn by getInfoWindow below, showing the title and the address as
		// snippet.
		endMarker.showInfoWindow();

		if (!cameraMoved) {
			// Centers on the target at zoom 15, flat and facing north; onLocationChanged uses the
			// same position, so the camera ends on the target either way.
			animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(endPoint).zoom(15).bearing(0).tilt(0).build()), null);
		}
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Fixes are handled only after activate has stored the map's listener. Null fixes and
		// failed ones (a nonzero error code) are skipped, and location goes on.
		if (locationListener != null && aLocation != null && aLocation.getErrorCode() == 0) {

			startPoint = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());

			// Removing the old marker keeps a single start marker on the map.
			if (startMarker != null) {
				startMarker.remove();
			}

			startMarker = aMap.addMarker(new MarkerOptions().position(startPoint).title("起点")
					.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));


			// The reply comes later, in onRegeocodeSearched, and fills address.
			getAddress(LatLngConverter.toLatLonPoint(startPoint));
			
			if (!cameraMoved && endPoint != null) {
				CameraPosition mendianCamera = new CameraPosition.Builder().target(endPoint).zoom(15).bearing(0).tilt(0).build();
				animateCamera(CameraUpdateFactory.newCameraPosition(mendianCamera), null);
				cameraMoved = true;
			}
			// Stopping after the first good fix means only onResume can start location again, and
			// only while startPoint is still null.
			disableMyLocation();
		}
	}

	/**
	 * 停止地图定位上效果
	 */
	public void disableMyLocation() {
		if (locationClient != null) {
			locationClient.stopLocation();
		}
	}

	/**
	 * Created in activate and destroyed and nulled in deactivate; the null checks in onResume and
	 * disableMyLocation cover calls outside that span.
	 */
	private AMapLocationClient locationClient = null;

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;

		// A new client is built on each activate; deactivate releases the previous one.
		locationClient = new AMapLocationClient(getApplicationContext());

		AMapLocationClientOption locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setGpsFirst(false);
		// 设置定位请求超时时间
		locationOption.setHttpTimeOut(30000);
		// 90000 ms, one fix every 90 s, while continuous mode (setOnceLocation false) is on; in
		// practice the client is stopped after the first good fix.
		locationOption.setInterval(90000);
		// 设置是否返回地址信息
		locationOption.setNeedAddress(true);
		locationOption.setOnceLocation(false);
		locationOption.setOnceLocationLatest(false);

		// Static setting, so it applies to every location client, not only this one.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		// 设置是否使用传感器
		locationOption.setSensorEnable(false);
		locationClient.setLocationOption(locationOption);
		locationClient.setLocationListener(this);
		locationClient.startLocation();
	}

	@Override
	public void deactivate() {
		if (locationClient != null) {
			// onDestroy releases the client, and nulling it keeps later stop and start calls from
			// touching it.
			locationClient.onDestroy();
			locationClient = null;
		}
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Each call inflates a new view, filled by render.
		View view = getLayoutInflater().inflate(R.layout.ydy_league_ent_custom_info_window, null);
		render(marker, view);
		return view;
	}

	@Override
	public View getInfoContents(Marker marker) {
		View view = getLayoutInflater().inflate(R.layout.ydy_league_ent_custom_info_contents, null);
		render(marker, view);
		return view;
	}

	/**
	 * The layout passed in must contain TextViews with ids title and snippet; a null title or
	 * snippet is shown as empty text.
	 */
	public void render(Marker marker, View view) {
		// 设置标题
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}

		// 设置内容
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			snippetUi.setText(snippet);
		} else {
			snippetUi.setText("");
		}
	}

	
    /** 
     * 响应逆地理编码 
     */  
    public void getAddress(LatLonPoint latLonPoint) { 
        // Searches within 200 m of the point; the second argument names the coordinate system of
        // the point. The result arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint,  
                200, 
                "autonavi"); 
        geocodeSearch.getFromLocationAsyn(query); 
    }  
    
    
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {  
    	// 0 is handled as success and 27 as a network error; any other code shows nothing.
    	if (rCode == 0) {  
            // The formatted address only gates the branch; the stored value is the city.
            if (result != null && result.getRegeocodeAddress() != null  && result.getRegeocodeAddress().getFormatAddress() != null) {  
            	address = result.getRegeocodeAddress().getCity();
            	
            	// If getCity() gives an empty result, getProvince() is used instead, so address can still end up
            	// empty.
            	if(StringUtils.isEmpty(address)){
            		address = result.getRegeocodeAddress().getProvince();
            	}
            	
            } else {  
                ToastUtils.show(this, R.string.no_result);  
            }  
        } else if (rCode == 27) {  
        	ToastUtils.show(this, R.string.error_network);
        } 
    }

	/**
	 * Only reverse geocoding is requested, so this callback does nothing.
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult , int rCode ) {
	}
}
