/*
 * Offers navigation to the activity's target place in an installed map app. Apps are checked by
 * package name, and each one found adds a label to a chooser dialog; the chosen label decides
 * which CircleHelper method opens navigation. With neither app installed, a toast suggests
 * installing one.
 */
package com.veldania.souyue.league.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.veldania.souyue.circle.ui.CircleHelper;

import java.util.ArrayList;
import java.util.List;

final class NavigationListener implements View.OnClickListener {
	private final EntMapLocationActivity activity;

	NavigationListener(EntMapLocationActivity that) {
		this.activity = that;
	}

	@Override
	public final void onClick(View v) {
		// Labels are added in the order the apps are checked, so the dialog lists them in that
		// order.
		List<String> items = new ArrayList<String>();

		// 是否安装谷歌地图
		final String PKG_GGMAP = "com.google.android.apps.maps";
		if (CircleHelper.isAppInstalled(activity, PKG_GGMAP)) {
			items.add("使用自带地图导航");
		}

		// 是否安装高德地图
		final String PKG_GDMAP = "com.autonavi.minimap";
		if (CircleHelper.isAppInstalled(activity, PKG_GDMAP)) {
			items.add("使用高德地图导航");
		}
		// 设置弹出窗选项
		if (items.size() == 0) {
			// 两者皆无
			CircleHelper.showToast(activity, "您的手机尚未安装地图工具，建议您先安装地图软件");
		} else {
			// 有可用的地图
			int size = items.size();
			// The array is read inside the click callback, so it must not be reassigned after this
			// point.
			String[] itemStrs = new String[size];
			for (int i = 0; i < size; i++) {
				itemStrs[i] = items.get(i);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("请选择");
			builder.setItems(itemStrs, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Negative indexes are ignored; only list rows give an index into itemStrs.
                    if (which < 0) {
                        return;
                    }
                    String curSelItem = itemStrs[which];
                    
                    // Matching by label, not by index, is needed because the list changes with
                    // what is installed: if only the second app is present, index 0 holds its
                    // label.
                    boolean ggSuccess = curSelItem.equals("使用自带地图导航");
                    boolean gdSuccess = curSelItem.equals("使用高德地图导航");
                    
                    if (ggSuccess) {
                        CircleHelper.openGoogleMapNavigation(activity, activity.location);
                    } else if (gdSuccess) {
                        CircleHelper.openAMapNavigation(activity, activity.location);
                    }
                }
            });
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // 用户取消
                    dialog.dismiss();
                }
            });

			builder.show();
		}
	}
}
