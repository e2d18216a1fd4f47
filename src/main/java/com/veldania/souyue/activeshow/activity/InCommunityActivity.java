/*
 * Opens a circle's home screen, putting each argument into its own extra: srp_id, keyword, logo,
 * title, md5, from, and interest_id as a long.
 */
package com.veldania.souyue.activeshow.activity;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.bases.BaseActivity;

/**
 * A circle's home screen; it keeps the extras it is opened with.
 */
public class InCommunityActivity extends BaseActivity
{
	public static void invoke(Context context, String srpId, String keyword, String logo, String title, String md5,
			String from, long interestId)
	{
		context.startActivity(new Intent(context, InCommunityActivity.class).putExtra("srp_id", srpId)
				.putExtra("keyword", keyword).putExtra("logo", logo).putExtra("title", title).putExtra("md5", md5)
				.putExtra("from", from).putExtra("interest_id", interestId));
	}
}
