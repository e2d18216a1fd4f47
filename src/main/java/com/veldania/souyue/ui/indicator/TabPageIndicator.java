/*
 * A horizontally scrolling strip of tabs built from views supplied by a BaseAdapter. setAdapter
 * stores the adapter, and rebuildTabs replaces every tab view, tagging each with its position and
 * attaching one shared click listener. A click notifies the reselect listener on every tap, then
 * selectTab marks that tab selected, recolors all titles and posts a runnable that scrolls it to
 * the centre. The pending runnable is kept in scrollRunnable so detaching cancels it and
 * reattaching posts it again.
 */
package com.veldania.souyue.ui.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;

import adapter.PaddedTabAdapter;

import util.VersionUtils;

public class TabPageIndicator extends HorizontalScrollView {

	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	private final LinearLayout tabContainer;

	protected BaseAdapter adapter;
	private OnTabReselectedListener listener;
	private final OnClickListener tabClickListener = new OnClickListener() {
		public final void onClick(View v) {
			// The tag is the position set in rebuildTabs.
			int index = (Integer) v.getTag();
			if (listener != null) {
				listener.onTabReselected(index);
			}
			selectTab(index);
		}
	};

	public boolean expandTabs = false;

	private int selectedIndex;
	private int contentWidth;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);

		tabContainer = new LinearLayout(getContext());
		tabContainer.setGravity(Gravity.CENTER_VERTICAL);

		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

	public final void setOnTabReselectedListener(OnTabReselectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an exact width, fillViewport stretches the container to the strip's width so
		// weighted tabs can share it.
		final boolean lockedExpanded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
		setFillViewport(lockedExpanded);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	Runnable scrollRunnable;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// A centering scroll removed on detach would otherwise never run.
		if (scrollRunnable != null) {
			post(scrollRunnable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
	}

	public final void setAdapter(BaseAdapter adapter) {
		if (null != adapter) {
			this.adapter = adapter;
			// 这儿要重新创建
			rebuildTabs();
		} else {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
	}

	/**
	 * 生成UI
	 */
	public final void rebuildTabs() {
		tabContainer.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; ++i) {
			// Each view must be a ViewGroup holding a TextView with id navi_title, since selectTab
			// casts it and looks that title up.
			View view = adapter.getView(i, null, this);
			view.setTag(i);
			view.setOnClickListener(tabClickListener);
			if (adapter instanceof PaddedTabAdapter) {
				tabContainer.setPadding(15, 0, 10, 0);
				tabContainer.addView(view);
			} else {
				if (expandTabs) {
					// Weight 1 shares the leftover width equally among tabs.
					tabContainer.addView(view, new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT, 1));
				} else {
					tabContainer.addView(view, new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
				}
			}
			contentWidth = tabContainer.getWidth();
		}
		// Keeps the selection in range, e.g. index 5 with 3 tabs becomes 2; with no tabs the index
		// is kept and nothing is selected.
		if (count > 0 && selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		selectTab(selectedIndex);
		requestLayout();
	}

	/**
	 * 选中指定标签，并将其滚动到中间
	 */
	public final void selectTab(final int index) {
		// An index outside the tab range leaves every tab unselected.
		selectedIndex = index;
		final int tabCount = tabContainer.getChildCount();
		for (int j = 0; j < tabCount; ++j) {
			ViewGroup child = (ViewGroup) tabContainer.getChildAt(j);
			TextView titleView = (TextView) child.findViewById(R.id.navi_title);
			boolean isSelected = (j == index);
			child.setSelected(isSelected);
			if (isSelected) {
				final View tabView = tabContainer.getChildAt(index);
				// Only the latest selection's centering scroll stays pending.
				if (scrollRunnable != null) {
					removeCallbacks(scrollRunnable);
				}
				scrollRunnable = new Runnable() {
					public final void run() {
						// Example: a tab at left 400 and width 100 in a 300-wide strip gives 400 -
						// 100 = 300, which puts the tab's centre in the middle.
						int scrollPos = tabView.getLeft()
								- ((getWidth() - tabView.getWidth()) / 2);
						smoothScrollTo(scrollPos, 0);
						// Cleared so a later attach does not repeat a finished scroll.
						scrollRunnable = null;
					}
				};
				post(scrollRunnable);
				titleView.setTextColor(getResources().getColor(R.color.color_srp_title));

			} else {
				titleView.setTextColor(getResources().getColor(R.color.actions_bg));
			}
			VersionUtils.check();
		}
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}
}
