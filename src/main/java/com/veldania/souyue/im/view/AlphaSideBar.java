/*
 * Draws one column of index letters and turns the height of a touch into one of them. The contact
 * adapter then maps that letter to a list position, and the list scrolls there. Both the list and
 * the overlay label must be set before the first touch, because onTouchEvent uses them without a
 * null check.
 */
package com.veldania.souyue.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import contactlist.ContactAdapter;

/**
 * The A to Z (and #) bar beside a contact list. Touching a letter that has a section moves the
 * list to it and shows the letter in the overlay until the finger lifts.
 */
public class AlphaSideBar extends View
{
	private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private TextView overlay;

	public AlphaSideBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
	}

	public void setListView(ListView listView)
	{
		this.listView = listView;
	}

	public void setOverlayView(TextView overlay)
	{
		this.overlay = overlay;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Each letter gets an equal row of the view's height, and its baseline sits a quarter row
		// above the row's bottom edge.
		float height = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++)
		{
			canvas.drawText(LETTERS[i], getWidth() / 2f, height * (i + 1) - height / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Lifting the finger or cancelling the gesture only hides the overlay; it does not move
		// the list.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
		{
			overlay.setVisibility(INVISIBLE);
			return true;
		}
		// The row index is y × letters ÷ height, clamped to the first and last letter, so a drag
		// above or below the bar still picks an end letter.
		String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() * LETTERS.length / getHeight())))];
		ListAdapter adapter = listView.getAdapter();
		// A ListView with headers or footers wraps its adapter, so that wrapper is removed before
		// the cast to ContactAdapter.
		if (adapter instanceof HeaderViewListAdapter)
		{
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		int position = ((ContactAdapter) adapter).getPositionForSection(letter);
		if (position >= 0)
		{
			// setSelection counts header rows, so the header count is added. A negative position,
			// meaning no section, leaves both the list and the overlay unchanged.
			listView.setSelection(position + listView.getHeaderViewsCount());
			overlay.setText(letter);
			overlay.setVisibility(VISIBLE);
		}
		return true;
	}
}
