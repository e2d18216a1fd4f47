package com.veldania.souyue.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first three lines, and all of them after a tap (a second tap folds it).
 */
public class ExpandableTextView extends TextView implements View.OnClickListener
{
	private static final int COLLAPSED_LINES = 3;

	public ExpandableTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setMaxLines(COLLAPSED_LINES);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Any max other than 3, even one set from outside, folds back to 3 on the next tap.
		setMaxLines(getMaxLines() == COLLAPSED_LINES ? Integer.MAX_VALUE : COLLAPSED_LINES);
	}
}
