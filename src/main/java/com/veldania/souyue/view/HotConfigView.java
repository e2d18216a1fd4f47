package com.veldania.souyue.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Map;

/**
 * The tag icons before a row's title ("hot", "new"...), drawn as their names in the space that
 * the title leaves for them; hidden when the row has none.
 */
public class HotConfigView extends TextView
{
	public HotConfigView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTitleIcon(Map<String, String> icons)
	{
		// Null or empty hides the view.
		setVisibility(icons == null || icons.isEmpty() ? GONE : VISIBLE);
		// Only the keys are shown, joined by spaces in the map's own order; a map with keys hot
		// and new gives "hot new".
		setText(icons == null ? "" : TextUtils.join(" ", icons.keySet()));
	}
}
