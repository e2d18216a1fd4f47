package com.veldania.souyue.circle.ui;

import android.content.Context;
import android.content.Intent;

import com.veldania.souyue.circle.activity.PublishActivity;

public final class CircleHelper
{
	private CircleHelper()
	{
	}

	/**
	 * Opens the publish screen for a column (interest).
	 */
	public static void openPublish(Context context, String keyword, String interestId, String srpId, int type,
			String nickname, String tag)
	{
		context.startActivity(new Intent(context, PublishActivity.class).putExtra("keyword", keyword)
				.putExtra("interest_id", interestId).putExtra("srp_id", srpId).putExtra("type", type)
				.putExtra("nickname", nickname).putExtra("tag", tag));
	}
}
