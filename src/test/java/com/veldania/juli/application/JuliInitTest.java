/*
 * Checks that the application's onCreate sets JuliInit's app id to 9001 and its context to the
 * application, and that an openapp report then goes to the monitor URL. StandIn.start must come
 * first so the requests have a server to reach.
 */
package com.veldania.juli.application;

import static org.junit.Assert.assertEquals;

import com.veldania.juli.AdServer;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JuliInitTest
{
	@Test
	public void startFetchesTheMonitorListThenReportsOpenappToItsUrl() throws Exception
	{
		StandIn.start();
		// The count is taken before onCreate, so the wait below passes only on an openapp report
		// sent by this start and not one left by an earlier test.
		int before = AdServer.reports("openapp").size();
		((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
		assertEquals("9001", JuliInit.appId);
		assertEquals(RuntimeEnvironment.getApplication(), JuliInit.context);
		StandIn.await(() -> AdServer.reports("openapp").size() > before);
		assertEquals("/adapi/monitor/openapp", AdServer.last("openapp").get("url").getAsString());
	}
}
