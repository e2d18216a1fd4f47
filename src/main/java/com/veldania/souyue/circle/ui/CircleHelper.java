package com.veldania.souyue.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldania.souyue.circle.activity.PublishActivity;
import com.veldania.souyue.circle.model.PersonPageParam;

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

	public static void showToast(Context context, int textId)
	{
		Toast.makeText(context, textId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** A user's person page, with the user in its extras. */
	public static void toPersonPage(Context context, PersonPageParam param)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW).putExtra("param", param));
	}
}
