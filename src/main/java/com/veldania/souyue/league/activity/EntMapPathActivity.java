/*
 * Draws one bus, car or walking route on an AMap 2D map and lists its steps as text under it. The
 * intent's "routeType" picks which of busPath, drivePath or walkPath is read, so the caller must
 * supply the matching one. onCreate turns the route's steps into StepBean rows, tagged with an
 * icon type (1 bus, 2 subway, 3 car, 4 walk), that PathAdapter renders. onMapLoaded draws the
 * matching overlay between startPos and targetPos and fits the camera to it.
 */
package com.veldania.souyue.league.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.veldania.souyue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntMapPathActivity extends FragmentActivity implements AMap.InfoWindowAdapter,
		AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener,
		AMap.OnMarkerClickListener {

	private TextView titleView;
	private Button backButton;
	ImageButton showPathButton;
	ListView pathListView;

	private PathAdapter adapter;
	/**
	 * Filled once in onCreate; PathAdapter reads this list directly.
	 */
	private List<StepBean> steps;

	private MapView mapView;
	private AMap aMap;

	/**
	 * One list row: type is a key into iconMap, and text is the shown description.
	 */
	final class StepBean {
		public int type;
		public String text;
	}

	/**
	 * Cached in each row view's tag so getView looks up child views only when it inflates a row.
	 */
	static final class ViewHolder {
		TextView titleView;
		ImageView iconView;
		View topLine;
		View bottomLine;
	}

	final class PathAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Maps step type to icon: 1 bus, 2 subway, 3 car, 4 walk.
		 */
		private Map<Integer, Integer> iconMap;

		public PathAdapter(Context context) {
			this.context = context;
			iconMap = new HashMap<Integer, Integer>();
			iconMap.put(1, R.drawable.ydy_league_ent_map_item_bus);
			iconMap.put(3, R.drawable.ydy_league_ent_map_item_car);
			iconMap.put(4, R.drawable.ydy_league_ent_map_item_man);
			iconMap.put(2, R.drawable.ydy_league_ent_map_item_subway);
		}

		@Override
		public final int getCount() {
			return steps == null ? 0 : steps.size();
		}

		@Override
		public final Object getItem(int position) {
			// Rows are read from steps by position, not through this method.
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.ydy_league_ent_map_path_item, null);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.cate_item_name);
				viewHolder.iconView = (ImageView) convertView.findViewById(R.id.step_icon);
				viewHolder.topLine = convertView.findViewById(R.id.top_line);
				viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			StepBean bean = steps.get(position);
			// Every type onCreate sets (1 to 4) has an entry here, so the unboxing always finds a
			// value.
			int resId = iconMap.get(bean.type);
			viewHolder.iconView.setBackgroundResource(resId);
			viewHolder.titleView.setText(bean.text);

			// The lines link icons from row to row: the first row has no top line and the last has
			// no bottom line. With 3 rows, row 0 shows only the bottom line, row 2 only the top
			// line, and a single row shows neither.
			viewHolder.topLine.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
			viewHolder.bottomLine.setVisibility(position < getCount() - 1 ? View.VISIBLE
					: View.GONE);
			return convertView;
		}
	}

	private int routeType;
	private String title;
	private LatLonPoint startPos, targetPos;
	private BusPath busPath;
	private DrivePath drivePath;
	private WalkPath walkPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ydy_league_ent_map_path);

		Intent intent = getIntent();
		// A missing route type falls back to bus.
		routeType = intent.getIntExtra("routeType", EntMapRouteActivity.ROUTE_TYPE_BUS);
		title = intent.getStringExtra("title");
		startPos = intent.getParcelableExtra("startPos");
		targetPos = intent.getParcelableExtra("targetPos");

		// Only the path that matches routeType is read later; the other two may be absent.
		busPath = intent.getParcelableExtra("busPath");
		drivePath = intent.getParcelableExtra("drivePath");
		walkPath = intent.getParcelableExtra("walkPath");

		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		titleView = (TextView) findViewById(R.id.main_head_title);
		titleView.setText(title);
		backButton = (Button) findViewById(R.id.btn_goback);
		backButton.setVisibility(View.VISIBLE);
		showPathButton = (ImageButton) findViewById(R.id.btn_show_path);
		pathListView = (ListView) findViewById(R.id.lv_path_info);

		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EntMapPathActivity.this.finish();
			}
		});

		showPathButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 显示或隐藏路线详情列表
				pathListView.setVisibility(pathListView.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
			}
		});

		steps = new ArrayList<StepBean>();
		adapter = new PathAdapter(this);
		pathListView.setAdapter(adapter);

		// Each BusStep can give up to two rows: a walking row first, then a ride row.
		if (routeType == EntMapRouteActivity.ROUTE_TYPE_BUS) {
			List<BusStep> bstep = busPath.getSteps();
			int size = bstep.size();
			for (int i = 0; i < size; i++) {
				BusStep busStep = bstep.get(i);
				RouteBusWalkItem walk = busStep.getWalk();
				RouteBusLineItem line = busStep.getBusLine();

				if (walk != null) {
					// 步行的,将描述添加进来
					StepBean step = new StepBean();
					StringBuffer buffer = new StringBuffer("");
					// Distance is rounded to whole metres, so 352.6 gives 353. The walk ends at
					// the ride's departure station, or at the end point when the step has no ride.
					buffer.append("步行").append(Math.round(walk.getDistance())).append("米至");
					if (line != null) {
						// The departure station read here is the same one the ride row below
						// starts from.
						buffer.append(line.getDepartureBusStation().getBusStationName());
					} else {
						buffer.append("终点");
					}
					step.type = 4;
					step.text = buffer.toString();
					steps.add(step);
				}
				if (line != null) {
					StepBean step = new StepBean();

					String buslineName = line.getBusLineType();
					BusStationItem start = line.getDepartureBusStation();
					BusStationItem end = line.getArrivalBusStation();
					int stopNum = line.getPassStationNum();

					StringBuffer buffer = new StringBuffer("");
					buffer.append(start.getBusStationName()).append("乘坐").append(line.getBusLineName()).append("，在")
							.append(end.getBusStationName()).append("下车，（途径" + (stopNum + 1) + "站）");
					// Only the subway line-type string gives the subway icon; any other type, or
					// null, gives the bus icon.
					if ("地铁线路".equals(buslineName)) {
						step.type = 2;
					} else {
						step.type = 1;
					}
					step.text = buffer.toString();
					steps.add(step);
				}
			}
		} else if (routeType == EntMapRouteActivity.ROUTE_TYPE_CAR) {
			// One car-icon row per drive step, using its instruction text.
			List<DriveStep> pdriveSteps = drivePath.getSteps();
			for (DriveStep driveStep : pdriveSteps) {
				StepBean step = new StepBean();
				step.type = 3;
				step.text = driveStep.getInstruction();
				steps.add(step);
			}
		} else if (routeType == EntMapRouteActivity.ROUTE_TYPE_WALK) {
			// One walk-icon row per walk step, using its instruction text.
			List<WalkStep> walkSteps = walkPath.getSteps();
			for (WalkStep walkStep : walkSteps) {
				StepBean step = new StepBean();
				step.type = 4;
				step.text = walkStep.getInstruction();
				steps.add(step);
			}
		}

		// Redraws the list now that steps is filled.
		adapter.notifyDataSetChanged();

		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setInfoWindowAdapter(this);
			aMap.setOnMapLoadedListener(this);
			aMap.setOnMarkerClickListener(this);
			aMap.setOnInfoWindowClickListener(this);
			aMap.setInfoWindowAdapter(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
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
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public void onMapLoaded() {
		if (routeType == EntMapRouteActivity.ROUTE_TYPE_BUS) {
			// Each overlay type takes the same context, map, path and end points; the order
			// removeFromMap, addToMap, zoomToSpan draws the route and then fits the camera to it.
			BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this, aMap, busPath,
					startPos, targetPos);

			busRouteOverlay.removeFromMap();
			busRouteOverlay.addToMap();
			busRouteOverlay.zoomToSpan();
		} else if (routeType == EntMapRouteActivity.ROUTE_TYPE_CAR) {
			DrivingRouteOverlay driveRouteOverlay = new DrivingRouteOverlay(this, aMap, drivePath,
					startPos, targetPos);
			driveRouteOverlay.removeFromMap();
			driveRouteOverlay.addToMap();
			driveRouteOverlay.zoomToSpan();
		} else if (routeType == EntMapRouteActivity.ROUTE_TYPE_WALK) {
			WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this, aMap, walkPath,
					startPos, targetPos);

			walkRouteOverlay.removeFromMap();
			walkRouteOverlay.addToMap();
			walkRouteOverlay.zoomToSpan();
		}

	}
}
