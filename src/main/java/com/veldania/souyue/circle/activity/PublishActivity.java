package com.veldania.souyue.circle.activity;

import com.veldania.souyue.bases.BaseActivity;

/**
 * The publish screen of a column; opened by CircleHelper.openPublish with the column's extras.
 */
public class PublishActivity extends BaseActivity
{
	/** Set when a post was sent, so that the tab pages reload once. */
	public static boolean ISSENDSUCCESS;
	/** The broadcast of a new post, with its resultType and ACTION_KEY_RESPONSEITEM. */
	public static final String ACTION_NEW_POST = "com.veldania.souyue.action.NEW_POST";
}
