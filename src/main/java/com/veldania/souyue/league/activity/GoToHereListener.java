/*
 * Click handler for the go-to-here button: until the first fix sets startPoint it only shows a
 * wait toast; after that it passes the target place, start point and geocoded address to
 * CircleHelper.showRouteToTarget.
 */
package com.veldania.souyue.league.activity;

import android.view.View;

import com.veldania.souyue.circle.ui.CircleHelper;

final class GoToHereListener implements View.OnClickListener {
	private final EntMapLocationActivity activity;

	GoToHereListener(EntMapLocationActivity that) {
		this.activity = that;
	}

	@Override
	public final void onClick(View v) {
		if (activity.startPoint == null) {
			CircleHelper.showToast(activity, "正在进行定位，请稍候再尝试");
		} else {
			CircleHelper.showRouteToTarget(activity, activity.location, activity.startPoint, activity.address);
		}
	}
}
