package com.veldania.souyue.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldania.souyue.circle.activity.PublishActivity;
import com.veldania.souyue.circle.model.PersonPageParam;
import com.veldania.souyue.circle.model.PostDetail;
import com.veldania.souyue.circle.model.ShareContent;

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

	/** Opens the publish screen on a post of the user's, to edit it. */
	public static void startEditPost(Context context, PostDetail post, long interestId, String srpId, String keyword,
			int type, String interestName)
	{
		context.startActivity(new Intent(context, PublishActivity.class).putExtra("post", post)
				.putExtra("interest_id", String.valueOf(interestId)).putExtra("srp_id", srpId).putExtra("keyword", keyword)
				.putExtra("type", type).putExtra("interest_name", interestName));
	}

	/** Opens the publish screen of a circle with a shared page's link in it. */
	public static void shareToCircle(Context context, ShareContent content, long interestId)
	{
		context.startActivity(new Intent(context, PublishActivity.class).putExtra("share", content)
				.putExtra("interest_id", String.valueOf(interestId)));
	}
}
