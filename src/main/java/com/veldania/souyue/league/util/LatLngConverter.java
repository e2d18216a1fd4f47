package com.veldania.souyue.league.util;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 这个类负责常用对象数据类型之间的转换. 
 */
public final class LatLngConverter {

	
	/**
	 * 将高德地图的坐标数据类型{@link LatLng}转换为{@link LatLonPoint}
	 * @param pt 高德地图坐标
	 * @return 高德地图坐标结构
	 */
	public static LatLonPoint toLatLonPoint(LatLng pt) {
		// Copies latitude then longitude unchanged. A null argument throws NullPointerException.
		return new LatLonPoint(pt.latitude, pt.longitude);
	}
}
