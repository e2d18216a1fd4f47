/*
 * Drives AdvertFactory.requestSplashAd through a helper that resets a flag, registers a callback
 * storing the delivered SplashAd, and polls until that callback fires. The pfAppName sent decides
 * the answer: one name gets an ad and another null. Pointing UrlConfig.HOST at an unreachable port
 * also yields null.
 */
package com.veldania.juli.factory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.veldania.juli.advert.SplashAd;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.config.UrlConfig;
import com.veldania.souyue.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvertFactoryTest
{
	/**
	 * A one-slot array lets the lambda write the result; each callback overwrites it, so a later
	 * assertNull passes only if the callback really delivered null.
	 */
	private final SplashAd[] answer = new SplashAd[1];
	private boolean answered;

	private void request(String pfAppName) throws Exception
	{
		// Reset before each request so the wait cannot pass on the previous call's callback.
		answered = false;
		MonitorParams params = new MonitorParams();
		params.setPfAppName(pfAppName);
		AdvertFactory factory = AdvertFactory.getInstance();
		factory.setSplashAdCallBack(splashAd -> {
			answer[0] = splashAd;
			answered = true;
		});
		factory.requestSplashAd(RuntimeEnvironment.getApplication(), params);
		StandIn.await(() -> answered);
	}

	@Test
	public void theServersSwitchGivesASplashAdOrNull() throws Exception
	{
		StandIn.start();
		request("com.veldania.souyue");
		assertNotNull(answer[0]);
		request("com.veldania.lite");
		assertNull(answer[0]);
	}

	@Test
	public void aFailedSwitchRequestGivesNull() throws Exception
	{
		String host = UrlConfig.HOST;
		// Port 1 on loopback normally has nothing listening, so the request fails; the finally
		// restores the static HOST for later tests.
		UrlConfig.HOST = "http://127.0.0.1:1/";
		try
		{
			request("com.veldania.souyue");
			assertNull(answer[0]);
		}
		finally
		{
			UrlConfig.HOST = host;
		}
	}
}
