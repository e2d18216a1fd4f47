package com.veldania.juli.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.request.report.AppData;

import java.util.List;

/**
 * Replaces the ad cache with a flush's ads: extras "expired" (ad ids) and "flush" (the ads).
 */
public class RefreshService extends Service
{
	@Override
	@SuppressWarnings("unchecked")
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Both extras are serialized lists; an absent one reaches removeCacheData as null.
		AppData.getInstance().removeCacheData((List<Integer>) intent.getSerializableExtra("expired"),
				(List<AdvertBean>) intent.getSerializableExtra("flush"));
		// Stops only for this start id, so a later start still pending keeps the service alive.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
