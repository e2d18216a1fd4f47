/*
 * Checks the config CloudingConfigBean reads for the application: title tabs, four tab-bar entries
 * with their types and URLs, ball colours by key, and lookup of a tab by type.
 */
package com.veldania.souyue.ydypt.module;

import static org.junit.Assert.assertEquals;

import com.veldania.souyue.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudingConfigBeanTest
{
	@Test
	public void readsTitleTabBarAndBallConfigAndRenamesLaterInteractWebTabs()
	{
		CloudingConfigBean config = CloudingConfigBean.getInstance(MainApplication.getInstance());
		assertEquals("Home", config.getTitleConfigList().get(0).getTabName());
		assertEquals(4, config.getTabBarConfigList().size());
		assertEquals("interactWeb", config.getTabBarConfigList().get(0).getTabType());
		// Only the first tab-bar entry keeps type "interactWeb"; the later one reads
		// "interactWebTab".
		assertEquals("interactWebTab", config.getTabBarConfigList().get(1).getTabType());
		assertEquals("http://127.0.0.1:18080/tab/mall.html", config.getTabBarConfigList().get(2).getTabUrl());
		assertEquals("#2F80ED", config.getBallConfigMap().get("home").getBackColor());
		// Looking up by type "HOME" returns the tab named Home.
		assertEquals("Home", config.getTabByType("HOME").getTabName());
	}
}
