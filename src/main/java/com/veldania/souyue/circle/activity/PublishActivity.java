package com.veldania.souyue.circle.activity;

import com.veldania.souyue.bases.BaseActivity;

/**
 * The publish screen of a column; opened by CircleHelper.openPublish with the column's extras.
 */
public class PublishActivity extends BaseActivity
{
	/** Set when a post was sent, so that the tab pages reload once. */
	public static boolean ISSENDSUCCESS;
}
