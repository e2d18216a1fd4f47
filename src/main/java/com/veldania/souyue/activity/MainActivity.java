/*
 * Builds the main screen as a tab host with one tab per entry of MainApplication's tab-bar list,
 * in list order. A tab whose type is "dynamic" shows WrestleDynamicFragment, and any other type
 * shows WebGridFragment. Each tab is keyed by the entry's UUID and titled with its name. The
 * bottom background is styled after all tabs are added.
 */
package com.veldania.souyue.activity;

import android.os.Bundle;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.wrestle.fragment.WrestleDynamicFragment;
import com.veldania.souyue.ydypt.fragment.WebGridFragment;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;
import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

/**
 * The launcher: one tab per tab-bar entry of assets/clouding-config.xml.
 */
public class MainActivity extends BaseActivity implements MyFragmentTabHost.OnTabClickListener
{
	private MyFragmentTabHost tabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tabHost = (MyFragmentTabHost) findViewById(R.id.tab_host);
		// setup gives the host its fragment manager and content container, and it is called before
		// any addTab.
		tabHost.setup(getSupportFragmentManager(), R.id.realtabcontent);
		for (CloudingConfigBean.CloudingTab tab : MainApplication.getInstance().getTabBarConfigList())
		{
			// Because the call is "dynamic".equals, a null tab type does not throw and falls to
			// WebGridFragment.
			tabHost.addTab(tab.getTabUUID(), tab.getTabName(),
					"dynamic".equals(tab.getTabType()) ? WrestleDynamicFragment.class : WebGridFragment.class, null);
		}
		YdyptViewStyler.applyBottomBackground(tabHost);
	}

	public int getCurrentTab()
	{
		return tabHost.getCurrentTab();
	}

	@Override
	public boolean checkLogin(String tag)
	{
		// Always reports not logged in, whatever the tag.
		return false;
	}

	@Override
	public void setTabViewBageTips(int index, int newZanNum)
	{
	}
}
