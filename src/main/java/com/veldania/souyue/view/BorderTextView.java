package com.veldania.souyue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.veldania.souyue.utils.StringUtils;

/**
 * A row's framed tag text; hidden when the row has no tag.
 */
public class BorderTextView extends TextView
{
	public BorderTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setTagText(String tag)
	{
		// A null or empty tag hides the view. The text is still set, so a reused row shows no old
		// tag.
		setVisibility(StringUtils.isEmpty(tag) ? GONE : VISIBLE);
		setText(tag);
	}
}
