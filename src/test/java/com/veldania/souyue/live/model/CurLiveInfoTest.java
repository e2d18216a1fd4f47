/*
 * Checks CurLiveInfo's static room state and the settings readers beside it. The values in memory
 * are set, saved to the context, blanked, read back from the cache, and then read again after the
 * cache is cleared. The second test reads PayEnvironment and LiveConfig with a signed-in user.
 */
package com.veldania.souyue.live.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.veldania.souyue.live.utils.LiveConfig;
import com.veldania.souyue.live.utils.PayEnvironment;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CurLiveInfoTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void theRoomIsCachedReadBackAndClearedEverywhere()
	{
		// The assertions below show "101" as the host id, 2001 as the room number and "l1" as the
		// live id.
		CurLiveInfo.setParams("101", "Ann", "a.png", 2001, 57, "http://s/l1", "l1", "Live 1");
		CurLiveInfo.saveCache(context);
		CurLiveInfo.clearMemoryData();
		// All seven string getters are joined and compared with "", so each must be empty. A null
		// would join as "null" and fail the check.
		assertEquals("", CurLiveInfo.getHostID() + CurLiveInfo.getHostName() + CurLiveInfo.getHostAvator()
				+ CurLiveInfo.getShareShortUrl() + CurLiveInfo.getLiveId() + CurLiveInfo.getPushUrl() + CurLiveInfo.getTitle());
		assertEquals(0, CurLiveInfo.getRoomNum() + CurLiveInfo.getMembers());
		// getCache restores memory from what saveCache stored.
		CurLiveInfo.getCache(context);
		assertEquals("l1", CurLiveInfo.getLiveId());
		assertEquals("101", CurLiveInfo.getHostID());
		assertEquals(2001, CurLiveInfo.getRoomNum());
		CurLiveInfo.clearCache(context);
		// After clearCache, reading the cache gives the blank values again.
		CurLiveInfo.getCache(context);
		assertEquals("", CurLiveInfo.getLiveId());
		assertEquals(0, CurLiveInfo.getRoomNum());
	}

	@Test
	public void theEnvironmentComesFromItsSettingAndSdkIdsStayZero()
	{
		LoginActivity.signIn("ann");
		assertEquals(0, PayEnvironment.getEnvironment(context));
		// The pay address carries the signed-in user as its opid.
		assertTrue(PayEnvironment.getPayUrl(context).startsWith("https://test.pay.example/payalipay/recharge?userid="));
		assertTrue(PayEnvironment.getPayUrl(context).contains("&opid=ann&"));
		assertEquals(0, LiveConfig.getSdkAppId(context));
	}
}
