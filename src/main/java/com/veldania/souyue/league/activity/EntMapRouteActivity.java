/*
 * Shows the route options between the user's position, passed in as the LAT/LNG extras, and a
 * destination taken from the serialized location bean, using AMap route search for bus, driving
 * and walking. onCreate only starts a reverse geocode of the destination. Its callback records
 * destCity and then simulates a tap on the bus tab, which runs the first route search. Each tab
 * tap or start/end swap updates routeType or forward and calls searchRouteResult. The async result
 * callback rebuilds routeNames with one label per path, RouteAdapter lists them, and tapping a row
 * opens the detail for the path at that index in the stored result.
 */
package com.veldania.souyue.league.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.league.modle.LocationBean;
import com.veldania.souyue.league.util.LatLngConverter;
import com.veldania.souyue.utils.NetworkUtil;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 显示提供路线详情的页面
 */
public class EntMapRouteActivity extends FragmentActivity implements GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener {

	private LatLng startLatLng;
	private LatLng endLatLng;
	TextView beginAddress;
	TextView endAddress;
	/**
	 * City of the user, from the "myCity" extra; it is passed to bus queries and compared with
	 * destCity when a search comes back empty, so it must be non-null.
	 */
	private String myCity;
    private GeocodeSearch geocodeSearch;
	private RouteSearch routeSearch;
	private LinearLayout mapInfoLayout;
	private LinearLayout loadingLayout;
	private Button exchangeButton;
	/**
	 * Set only by a successful reverse geocode of the destination; stays null otherwise, and a
	 * null here counts as a different city from myCity.
	 */
	private String destCity;
	private Button goBackButton;
	RadioButton busRadio;
	RadioButton carRadio;
	private TextView taxiAmount;
	private RouteAdapter routeAdapter;
	private ListView routeList;
	List<String> routeNames;
	RadioButton walkRadio;
	LinearLayout busLayout;
	LinearLayout carLayout;
	LinearLayout walkLayout;
	private LatLonPoint endPoint;
	private LatLonPoint startPoint;
	/**
	 * The three stored results are replaced only by non-empty responses; row clicks index into
	 * their path lists by list position.
	 */
	BusRouteResult busResult;
	DriveRouteResult driveResult;
	WalkRouteResult walkResult;
	/**
	 * True searches from startPoint to endPoint; the swap button flips it instead of exchanging
	 * the points themselves.
	 */
	boolean forward = true;
	/**
	 * Starts as bus, matching the tab that the geocode callback clicks first.
	 */
	int routeType = 1;
	LocationBean location;
	public static final int ROUTE_TYPE_BUS = 1;
	public static final int ROUTE_TYPE_CAR = 2;
	public static final int ROUTE_TYPE_WALK = 3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydy_league_ent_map_route);
		Intent data = getIntent();
		myCity = data.getStringExtra("myCity");
		location = (LocationBean) data.getSerializableExtra("location");

		// Missing extras default to 0.0, giving a start point at latitude 0, longitude 0.
		double lat=data.getDoubleExtra("LAT",0.0);
		double lng=data.getDoubleExtra("LNG",0.0);
		startLatLng = new LatLng(lat, lng);
		// The "location" extra must be present, since its coordinates, title and address are read
		// without a null check.
		endLatLng = new LatLng(location.getLat(), location.getLng());

		startPoint = LatLngConverter.toLatLonPoint(startLatLng);
		endPoint = LatLngConverter.toLatLonPoint(endLatLng);
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		LatLonPoint latLonPoint = LatLngConverter.toLatLonPoint(endLatLng) ;
		// Reverse-geocodes the destination with a 200 search radius in AMap coordinates; no route
		// search starts here, so destCity is settled before any bus result compares cities.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
				"autonavi");
		geocodeSearch.getFromLocationAsyn(query);
		routeNames = new ArrayList<String>();
		routeAdapter = new RouteAdapter(this);
		routeList = (ListView) this.findViewById(R.id.lv_map_info);
		routeList.setAdapter(routeAdapter);
		routeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row position equals the path index because each callback adds one label per
				// path, in path order.
				if(routeType ==ROUTE_TYPE_BUS){
					if (busResult != null) {
						LatLonPoint startPos = busResult.getStartPos();
						LatLonPoint targetPos = busResult.getTargetPos();
						BusPath busPath = busResult.getPaths().get(position);
						CircleHelper.showRouteDetail(EntMapRouteActivity.this, location.getTitle(), routeType, busPath, startPos, targetPos);
					}
				}else if(routeType ==ROUTE_TYPE_CAR){
					if (driveResult != null) {
						LatLonPoint startPos = driveResult.getStartPos();
						LatLonPoint targetPos = driveResult.getTargetPos();
						DrivePath drivePath = driveResult.getPaths().get(position);
						CircleHelper.showRouteDetail(EntMapRouteActivity.this, location.getTitle(), routeType, drivePath, startPos, targetPos);
					}
				}else if(routeType ==ROUTE_TYPE_WALK){
					if (walkResult != null) {
						LatLonPoint startPos = walkResult.getStartPos();
						LatLonPoint targetPos = walkResult.getTargetPos();
						WalkPath walkPath = walkResult.getPaths().get(position);
						CircleHelper.showRouteDetail(EntMapRouteActivity.this, location.getTitle(), routeType, walkPath, startPos, targetPos);
					}
				}
			}
		});
		goBackButton = (Button) this.findViewById(R.id.btn_goback);
		exchangeButton = (Button) this.findViewById(R.id.btn_address_exchange);
		beginAddress = (TextView) this.findViewById(R.id.begin_address);
		// The start label is a fixed text rather than a geocoded address.
		beginAddress.setText("我的位置");
		endAddress = (TextView) this.findViewById(R.id.end_address);
		endAddress.setText(location.getAddress());
		taxiAmount = (TextView) this.findViewById(R.id.taxi_amount);
		busLayout = (LinearLayout) this.findViewById(R.id.layout_bus);
		carLayout = (LinearLayout) this.findViewById(R.id.layout_car);
		walkLayout = (LinearLayout) this.findViewById(R.id.layout_walk);
		loadingLayout = (LinearLayout) this.findViewById(R.id.layout_loading);
		mapInfoLayout = (LinearLayout) this.findViewById(R.id.layout_map_info);
		busRadio = (RadioButton) this.findViewById(R.id.btn_bus);
		carRadio = (RadioButton) this.findViewById(R.id.btn_car);
		walkRadio = (RadioButton) this.findViewById(R.id.btn_walk);
		goBackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		exchangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only the label texts swap; searchRouteResult reads forward to order the points.
				routeNames.clear();
				String begin = beginAddress.getText().toString();
				String end = endAddress.getText().toString();
				beginAddress.setText(end);
				endAddress.setText(begin);
				forward = !forward;
				searchRouteResult();
			}
		});
		// Each tab handler checks only its own radio, highlights only its own layout, sets
		// routeType and searches again.
		busLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				routeNames.clear();
				busRadio.setChecked(true);
				carRadio.setChecked(false);
				walkRadio.setChecked(false);
				busLayout.setBackgroundResource(R.drawable.ydy_league_ent_map_navi_bg_selected);
				carLayout.setBackgroundDrawable(null);
				walkLayout.setBackgroundDrawable(null);
				routeType = ROUTE_TYPE_BUS;
				searchRouteResult();
			}
		});
		carLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				routeNames.clear();
				busRadio.setChecked(false);
				carRadio.setChecked(true);
				walkRadio.setChecked(false);
				busLayout.setBackgroundDrawable(null);
				carLayout.setBackgroundResource(R.drawable.ydy_league_ent_map_navi_bg_selected);
				walkLayout.setBackgroundDrawable(null);
				routeType = ROUTE_TYPE_CAR;
				searchRouteResult();
			}
		});
		walkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				routeNames.clear();
				busRadio.setChecked(false);
				carRadio.setChecked(false);
				walkRadio.setChecked(true);
				busLayout.setBackgroundDrawable(null);
				carLayout.setBackgroundDrawable(null);
				walkLayout.setBackgroundResource(R.drawable.ydy_league_ent_map_navi_bg_selected);
				routeType = ROUTE_TYPE_WALK;
				searchRouteResult();
			}
		});

	}

	/**
	 * Shows the loading view and hides the list until a result callback calls hideLoading. The
	 * query type follows routeType, and forward picks the point order. Bus queries use mode 0,
	 * myCity and night flag 0. Drive queries use mode 0 with no waypoints, no avoid areas and an
	 * empty avoid-road string.
	 */
	public void searchRouteResult() {
		mapInfoLayout.setVisibility(View.VISIBLE);
		routeList.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		final RouteSearch.FromAndTo fromAndTo;
		if (forward) {
			fromAndTo = new RouteSearch.FromAndTo(
					startPoint, endPoint);
		} else {
			fromAndTo = new RouteSearch.FromAndTo(
					endPoint, startPoint);
		}
		if (routeType == ROUTE_TYPE_BUS) {
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo,0, myCity,0);
			routeSearch.calculateBusRouteAsyn(query);
		} else if (routeType == ROUTE_TYPE_CAR) {
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null,"");
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (routeType == ROUTE_TYPE_WALK) {
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,0);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		// Called before any check, so the loading view clears on errors too.
		hideLoading();
		// Only error codes 0 and 1000 are treated as success; any other code shows a toast only
		// when the network is unavailable, and is otherwise silent.
		if (errorCode == 0 || errorCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busResult = result;
				// Rounds the taxi cost to one decimal, half up; for example 23.45 becomes 23.5.
				// Double.toString gives BigDecimal the decimal text instead of the binary
				// expansion.
				taxiAmount.setText("打车预计："
						+ new BigDecimal(Double.toString(busResult.getTaxiCost()))
						.divide(new BigDecimal("1"), 1,
								BigDecimal.ROUND_HALF_UP).doubleValue()
						+ "元");
				taxiAmount.setVisibility(View.VISIBLE);
				List<BusPath> busPaths = busResult
						.getPaths();
				// Replacing the list is enough, because the adapter reads the routeNames field on
				// every call.
				routeNames = new ArrayList<String>(busPaths.size());
				for (BusPath busPath : busPaths) {
					String routeName = "";
					List<BusStep> steps = busPath
							.getSteps();
					for (BusStep step : steps) {
						// Steps without a bus line, such as walking legs, add nothing to the
						// label.
						RouteBusLineItem busLine = step.getBusLine();
						if (busLine != null) {
							String busLineName = busLine.getBusLineName();
							String[] strings = busLineName
									.split("\\(");
							if (strings != null && strings.length > 0) {
								busLineName = strings[0];
							}
							if (routeName.length() > 0) {
								routeName += "-" + busLineName;
							} else {
								routeName += busLineName;
							}
						}
					}
					routeNames.add(routeName);
					routeAdapter.notifyDataSetChanged();
				}
			} else {
				routeNames.clear();
				routeAdapter.notifyDataSetChanged();
				// Same city gives the "too close" dialog of type 1, whose confirm switches to
				// walking. Different cities, or a null destCity, give the same-city-only message.
				if (myCity.equals(destCity)) {
					showAlertDialog("距离太近", "距离太近，建议步行",
							1);
				} else if (!myCity.equals(destCity)) {
					showAlertDialog("查询失败",
							"非常抱歉，公交目前只支持同城查询", 0);
				}
				// Hides the whole info panel and the taxi estimate so an empty bus search leaves
				// nothing stale on screen.
				mapInfoLayout.setVisibility(View.GONE);
				taxiAmount.setVisibility(View.GONE);
			}
		} else {
			if (!NetworkUtil.isNetworkAvailable()) {
				ToastUtils.show(EntMapRouteActivity.this,
						R.string.error_network);
			}
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result,
			int errorCode) {
		hideLoading();
		if (errorCode == 0 || errorCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveResult = result;
				// Each label joins the step road names with "-", for example "Road A-Road B".
				List<DrivePath> drivePaths = driveResult.getPaths();
				routeNames = new ArrayList<String>(drivePaths.size());
				for (DrivePath drivePath : drivePaths) {
					String routeName = "";
					List<DriveStep> steps = drivePath.getSteps();
					for (DriveStep step : steps) {
						String road = step.getRoad();
						if (routeName.length() > 0) {
							routeName += "-" + road;
						} else {
							routeName += road;
						}
					}
					routeNames.add(routeName);
				}
				routeAdapter.notifyDataSetChanged();
			} else {
				routeNames.clear();
				routeAdapter.notifyDataSetChanged();
				// On an empty drive result the panel and the taxi text are left as they are, and
				// only a toast is shown.
				ToastUtils.show(EntMapRouteActivity.this,
						R.string.no_result);
			}
		} else {
			if (!NetworkUtil.isNetworkAvailable()) {
				ToastUtils.show(EntMapRouteActivity.this,
						R.string.error_network);
			}
		}

	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result,
			int errorCode) {
		hideLoading();
		if (errorCode == 0 || errorCode == 1000) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkResult = result;
				List<WalkPath> walkPaths = walkResult.getPaths();
				routeNames = new ArrayList<String>(walkPaths.size());
				for (WalkPath walkPath : walkPaths) {
					List<WalkStep> steps = walkPath.getSteps();
					String routeName = "";
					for (WalkStep step : steps) {
						String road = step.getRoad();
						if (routeName.length() > 0) {
							routeName += "-" + road;
						} else {
							routeName += road;
						}
					}
					routeNames.add(routeName);
				}
				routeAdapter.notifyDataSetChanged();
			} else {
				routeNames.clear();
				routeAdapter.notifyDataSetChanged();
				// A dialog appears only when the cities differ; in the same city the panel just
				// hides.
				if (!myCity.equals(destCity)) {
					showAlertDialog("查询失败", "暂时无法提供导航服务，请稍候再试", 0);
				}
				mapInfoLayout.setVisibility(View.GONE);
				taxiAmount.setVisibility(View.GONE);
			}
		} else {
			if (!NetworkUtil.isNetworkAvailable()) {
				ToastUtils.show(EntMapRouteActivity.this,
						R.string.error_network);
			}
		}

	}
	@Override
	public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {

	}

	/**
	 * Undoes the loading state that searchRouteResult set.
	 */
	private void hideLoading(){
		loadingLayout.setVisibility(View.GONE);
		routeList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
		// destCity falls back to getProvince() when getCity() is empty, and stays null when the result is missing
		// or the call fails.
		if (errorCode == 0||errorCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				destCity = result.getRegeocodeAddress().getCity();
				if (StringUtils.isEmpty(destCity)) {
					destCity = result.getRegeocodeAddress().getProvince();
				}
			} else {
				ToastUtils.show(this, R.string.no_result);
			}
		} else {
			// A network toast appears only when error code 27 comes with no network; other
			// failures are silent.
			if (errorCode == 27 && !NetworkUtil.isNetworkAvailable()) {
				ToastUtils.show(this, R.string.error_network);
			}
		}
		// Runs on every outcome, and this click starts the first route search.
		busLayout.performClick();
	}

	@Override
	public void onGeocodeSearched(com.amap.api.services.geocoder.GeocodeResult geocodeResult, int errorCode) {

	}

	static final class ViewHolder {
		TextView numberText;
		TextView nameText;
	}

	/**
	 * Draws routeNames from the outer activity. getItem returns null, so the click handling uses
	 * the position to reach the stored results.
	 */
	final class RouteAdapter extends BaseAdapter {
		private Context context;
		private List<Integer> backgroundIds;

		public RouteAdapter(Context c) {
			context = c;
			backgroundIds = new ArrayList<Integer>(3);
			backgroundIds.add(R.drawable.ydy_league_ent_map_way_item_bg1);
			backgroundIds.add(R.drawable.ydy_league_ent_map_way_item_bg2);
			backgroundIds.add(R.drawable.ydy_league_ent_map_way_item_bg3);
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return routeNames == null ? 0 : routeNames.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(context);
				// Recycled rows reuse the views kept in the tag and skip inflation and lookups.
				convertView = inflater.inflate(R.layout.ydy_league_ent_map_route_item, null);
				holder.numberText = (TextView) convertView.findViewById(R.id.way_number);
				holder.nameText = (TextView) convertView.findViewById(R.id.cate_item_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String route = routeNames.get(position);
			// Badges cycle through three backgrounds; position 4 uses the second background and
			// shows the number 5.
			int backgroundIndex = position % 3;
			holder.numberText.setBackgroundResource(backgroundIds.get(backgroundIndex));
			holder.numberText.setText(String.valueOf(position + 1));
			holder.nameText.setText(route);
			return convertView;
		}
	}

	/**
	 * A type of 1 makes the confirm button switch to the walking tab by simulating its click,
	 * which starts a walking search; any other type only dismisses the dialog.
	 */
	private void showAlertDialog(String title, String message, final int type) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						if (type == 1) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									walkLayout.performClick();
								}
							});
						}
						dialog.dismiss();
					}
				});
		builder.show();
	}
}
