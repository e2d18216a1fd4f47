package com.tuita.sdk;

/*
 * Stand-in for the push SDK's service: a plain Service that keeps the settings it is handed and
 * is started; it receives no pushes.
 */

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;

public class PushService extends Service
{
	/** Keeps the app's push settings in the service's preferences. */
	public static void setConfig(Context context, Map<String, String> config)
	{
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences("tuita_push", Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> setting : config.entrySet())
		{
			editor.putString(setting.getKey(), setting.getValue());
		}
		editor.commit();
	}

	public static void startPushService(Context context)
	{
		context.startService(new Intent(context, PushService.class));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
