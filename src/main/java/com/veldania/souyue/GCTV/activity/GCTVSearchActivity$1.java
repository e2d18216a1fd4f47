package com.veldania.souyue.GCTV.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the search text to the activity's handler.
 */
final class GCTVSearchActivity$1 implements TextWatcher
{
	final GCTVSearchActivity activity;

	GCTVSearchActivity$1(GCTVSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		new SearchMessageTask(this, s.toString()).run();
	}
}
