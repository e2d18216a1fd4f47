package com.veldania.souyue.GCTV.activity;

import android.app.Activity;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/**
 * A star's home page.
 */
public class GCTVHomeActivity extends BaseActivity
{
	public static void invoke(Activity activity, String starId, String starUid, int requestCode)
	{
		activity.startActivityForResult(new Intent(activity, GCTVHomeActivity.class).putExtra("starId", starId)
				.putExtra("starUid", starUid), requestCode);
	}
}
