package com.veldania.souyue.activeshow.activity;

import android.os.Bundle;

import com.veldania.souyue.activeshow.fragment.MyCircleListFragment;
import com.veldania.souyue.bases.BaseActivity;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.utils.ActivityNavigator;

import dialogs.LoadingDialog;

/**
 * The user's circles: hosts MyCircleListFragment, shows a busy dialog while a subscription
 * changes, and opens the circles tab page for more circles.
 */
public class MyCircleListActivity extends BaseActivity
{
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Built once and reused for every subscription change.
		loadingDialog = new LoadingDialog.Builder(this).create();
		if (savedInstanceState == null)
		{
			// The fragment fills the window; it is added only on the first create, because a
			// re-created activity gets it back.
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyCircleListFragment()).commit();
		}
	}

	public void setLoading(boolean loading)
	{
		if (loading)
		{
			loadingDialog.show();
		}
		else
		{
			loadingDialog.dismiss();
		}
	}

	public void changeToCircle()
	{
		// The title is null, so the opened page shows none of its own.
		ActivityNavigator.openUrl(this, UrlConfig.HOST + "tab/circles.html", null);
	}
}
