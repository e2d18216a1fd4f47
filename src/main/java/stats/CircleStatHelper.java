package stats;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the circle screens' channel taps and shares with the analytics agent.
 */
public final class CircleStatHelper
{
	private CircleStatHelper()
	{
	}

	public static void statChannelClick(Context context)
	{
		MobclickAgent.onEvent(context, "circle_channel_click");
	}

	/** A share of a page to a platform, with the circle it belongs to. */
	public static void statShare(Context context, String title, String keyword, String srpId, String imageUrl, String url,
			String platform)
	{
		// HashMap takes null values, so a null argument goes into the event as is.
		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", platform);
		params.put("keyword", keyword);
		params.put("srpId", srpId);
		params.put("title", title);
		params.put("url", url);
		// The event ids are literal strings. Renaming one starts a new event in the analytics
		// data, apart from the old counts.
		MobclickAgent.onEvent(context, "circle_share", params);
	}

	/** A comment posted on a page. */
	public static void onComment(Context context, String channel, String keyword, String srpId, String title, String url)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel", channel);
		params.put("keyword", keyword);
		params.put("srpId", srpId);
		params.put("title", title);
		params.put("url", url);
		MobclickAgent.onEvent(context, "circle_comment", params);
	}
}
