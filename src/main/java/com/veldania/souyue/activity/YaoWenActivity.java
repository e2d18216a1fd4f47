/*
 * Hosts one SouYueNewsFragment in standalone mode inside R.id.channel_fragment_container. The
 * fragment is created and committed in onCreate, and activity results for request code 1536 are
 * forwarded to it. The tab callbacks required by OnTabClickListener do nothing, and checkLogin
 * always returns false.
 */
package com.veldania.souyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.veldania.souyue.R;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.fragment.MyFragmentTabHost;
import com.veldania.souyue.fragment.SouYueNewsFragment;

public class YaoWenActivity extends BaseActivity implements MyFragmentTabHost.OnTabClickListener
{
	private SouYueNewsFragment newsFragment;

	@Override
	public boolean checkLogin(String tag)
	{
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yao_wen);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction(); 
		newsFragment = new SouYueNewsFragment();
		// Standalone mode is set before the fragment is placed in the container.
		newsFragment.setStandalone(true);
		// replace removes any fragment already in the container, so only this new instance is
		// shown.
		ft.replace(R.id.channel_fragment_container, newsFragment);
		ft.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 1536:
			// newsFragment is assigned in every onCreate, so it is set here. Other request codes
			// go only to the superclass.
			newsFragment.onActivityResult(requestCode, resultCode, data);
			break;

		}
	}

	public void setCurrentTabByTag(String tag)
	{
	}

	public void setCurrentTabByIndex(int index)
	{
	}
	@Override
	public void setTabViewBageTips(int index, int newZanNum)
	{
	}
}
