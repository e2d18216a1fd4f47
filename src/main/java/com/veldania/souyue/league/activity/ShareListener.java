/*
 * Shares the target place: builds a ShareContent2 with title, text, short URL and a logo, removes
 * some share targets, and shows a SharePopMenu anchored at the activity's bottom bar.
 */
package com.veldania.souyue.league.activity;

import android.graphics.BitmapFactory;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.league.view.SharePopMenu;
import com.veldania.souyue.utils.StringUtils;

import share.ShareContent2;

import app.AppInfo;
import util.VersionUtils;

final class ShareListener implements View.OnClickListener {
	private final EntMapLocationActivity activity;

	ShareListener(EntMapLocationActivity that) {
		this.activity = that;
	}

	@Override
	public final void onClick(View v) {
		// The retry does not wait: this tap shares whatever shortUrl holds now, and a later tap
		// can use the new value.
		if (StringUtils.isEmpty(activity.shortUrl)) {
			// 短地址生成失败，则尝试重新请求
			activity.urlRequester.requestShortUrl(activity.mapUrl);
		}

		ShareContent2 content = new ShareContent2();
		content.setTitle(activity.location.getAddress());
		content.setContent("我用#" + AppInfo.appName + "#分享#" + activity.location.getName() + " 地址："
				+ activity.location.getAddress() + "#，查看位置：");
		content.setUrl(activity.shortUrl);
		// The enterprise edition gets its own logo; the same flag decides below whether the
		// REN_REN target stays.
		content.setImage(BitmapFactory.decodeResource(activity.getResources(), VersionUtils.isEnterpriseEdition() ? R.drawable.ent_map_logo
				: R.drawable.logo));

		// A new menu is built on every tap and replaces the one held by the activity.
		SharePopMenu menu = new SharePopMenu(activity, content);
		menu.removeType(SharePopMenu.ShareType.FRIEND_RECOMMEND);
		menu.removeType(SharePopMenu.ShareType.SOUYUE_FRIEND);
		menu.removeType(SharePopMenu.ShareType.SMS);
		if (!VersionUtils.isEnterpriseEdition()) { // 去掉人人网分享
			menu.removeType(SharePopMenu.ShareType.REN_REN);
		}
		activity.sharePopMenu = menu;
		activity.sharePopMenu.show(activity.bottomLayout);
	}
}
