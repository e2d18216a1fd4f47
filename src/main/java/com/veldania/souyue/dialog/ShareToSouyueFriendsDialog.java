package com.veldania.souyue.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.veldania.souyue.module.SearchResultItem;

/**
 * Shares a page to the user's friends: keeps the page (searchResultItem) and the text (content)
 * it was started with.
 */
public class ShareToSouyueFriendsDialog extends Activity
{
	SearchResultItem searchResultItem;
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both extras are read under these keys; a missing extra leaves its field null.
		searchResultItem = (SearchResultItem) getIntent().getSerializableExtra("searchResultItem");
		content = getIntent().getStringExtra("content");
	}
}
