/*
 * Reacts to any broadcast it receives, without checking the intent's action, by configuring the
 * push service with the shared push settings and then starting it.
 */
package com.veldania.souyue.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tuita.sdk.PushService;
import com.veldania.souyue.utils.PushSettings;

/**
 * 开机完成时接收广播，启动推送服务
 * 
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("", "system broadcast be get");
		// The configuration is applied before starting, so it is in place when the service starts.
		PushService.setConfig(context, PushSettings.pushConfig);
		PushService.startPushService(context);
	}
}
