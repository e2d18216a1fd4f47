package com.baoyz.swipemenulistview;

/*
 * Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview, a jcenter library not on Maven
 * Central): a ListView whose rows open a menu of buttons at their right on a leftward swipe (a
 * rightward one closes it). A tap on a button reports (position, menu, index) to the listener and
 * closes the menu unless the listener returns true.
 */

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView
{
	public interface OnMenuItemClickListener
	{
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private float downX, downY;
	private int touchPosition = INVALID_POSITION;
	private boolean swiping;

	public SwipeMenuListView(Context context)
	{
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator)
	{
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener)
	{
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	private MenuRow rowAt(int position)
	{
		View row = getChildAt(position - getFirstVisiblePosition());
		return row instanceof MenuRow ? (MenuRow) row : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				swiping = false;
				touchPosition = pointToPosition((int) downX, (int) downY);
				for (int i = 0; i < getChildCount(); i++)
				{
					if (getChildAt(i) instanceof MenuRow && i != touchPosition - getFirstVisiblePosition())
					{
						((MenuRow) getChildAt(i)).setOpen(false);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = ev.getX() - downX;
				if (!swiping && touchPosition != INVALID_POSITION
						&& Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
						&& Math.abs(dx) > Math.abs(ev.getY() - downY))
				{
					swiping = true;
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.onTouchEvent(cancel);
					cancel.recycle();
				}
				if (swiping)
				{
					MenuRow row = rowAt(touchPosition);
					if (row != null)
					{
						// Snaps the row fully open or shut by the sign of the drag alone, unlike
						// the library, whose row follows the finger and settles with an animation.
						row.setOpen(dx < 0);
					}
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (swiping)
				{
					swiping = false;
					return true;
				}
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	/** A row: its content over its menu, which shows at its right when the content slides left. */
	private final class MenuRow extends FrameLayout
	{
		private final SwipeMenu menu = new SwipeMenu();
		private final LinearLayout menuView;
		private View content;
		private int menuWidth;
		int position;

		MenuRow(Context context)
		{
			super(context);
			if (menuCreator != null)
			{
				menuCreator.create(menu);
			}
			menuView = new LinearLayout(context);
			for (int i = 0; i < menu.items.size(); i++)
			{
				SwipeMenuItem item = menu.items.get(i);
				TextView button = new TextView(context);
				button.setText(item.title);
				button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
				button.setTextColor(item.titleColor);
				button.setBackground(item.background);
				button.setGravity(Gravity.CENTER);
				final int index = i;
				button.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index))
						{
							setOpen(false);
						}
					}
				});
				menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
				menuWidth += item.width;
			}
			menuView.setVisibility(GONE);
			addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
		}

		void setContent(View view)
		{
			if (content != view)
			{
				if (content != null)
				{
					removeView(content);
				}
				content = view;
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}

		void setOpen(boolean open)
		{
			menuView.setVisibility(open ? VISIBLE : GONE);
			content.setTranslationX(open ? -menuWidth : 0);
		}
	}

	/** Hands each row of the app's adapter over inside a MenuRow. */
	private final class MenuAdapter implements WrapperListAdapter
	{
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter()
		{
			return adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
			row.setContent(adapter.getView(position, row.content, parent));
			row.position = position;
			row.setOpen(false);
			return row;
		}

		@Override
		public boolean areAllItemsEnabled()
		{
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position)
		{
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer)
		{
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer)
		{
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public int getCount()
		{
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position)
		{
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position)
		{
			return adapter.getItemId(position);
		}

		@Override
		public boolean hasStableIds()
		{
			return adapter.hasStableIds();
		}

		@Override
		public int getItemViewType(int position)
		{
			// Always 0 here, with a count of 1 below, whatever the wrapped adapter reports, unlike
			// the library's adapter, which passes the wrapped adapter's view types and count
			// through.
			return 0;
		}

		@Override
		public int getViewTypeCount()
		{
			return 1;
		}

		@Override
		public boolean isEmpty()
		{
			return adapter.isEmpty();
		}
	}
}
