/*
 * Checks that RecyclerViewDivider adds its width after each item in a LinearLayoutManager list, in
 * both vertical and horizontal orientation. It also checks that the two-argument constructor
 * rejects an orientation that is neither. listOf builds a 300 by 300 list of three 50 px square
 * items with a 4 px grey divider and lays it out by hand.
 */
package com.veldania.souyue.live.views.customviews;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewDividerTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void leavesRoomForTheDividerAfterEachItemInBothOrientations()
	{
		RecyclerView vertical = listOf(RecyclerView.VERTICAL);
		// Vertical: item 0 spans 0 to 50, so item 1 must start at 50 + 4 = 54.
		assertEquals(vertical.getChildAt(0).getBottom() + 4, vertical.getChildAt(1).getTop());
		RecyclerView horizontal = listOf(RecyclerView.HORIZONTAL);
		// Horizontal: item 0 spans 0 to 50, so item 1 must start at 50 + 4 = 54.
		assertEquals(horizontal.getChildAt(0).getRight() + 4, horizontal.getChildAt(1).getLeft());
		// The horizontal space goes only after each item, so the items stay at top 0.
		assertEquals(0, horizontal.getChildAt(0).getTop());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsAnUnknownOrientation()
	{
		// 2 is neither RecyclerView.HORIZONTAL (0) nor RecyclerView.VERTICAL (1).
		new RecyclerViewDivider(context, 2);
	}

	private RecyclerView listOf(int orientation)
	{
		RecyclerView list = new RecyclerView(context);
		list.setLayoutManager(new LinearLayoutManager(context, orientation, false));
		list.addItemDecoration(new RecyclerViewDivider(context, orientation, 4, Color.GRAY));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
			{
				View item = new View(context);
				item.setLayoutParams(new RecyclerView.LayoutParams(50, 50));
				return new RecyclerView.ViewHolder(item) {};
			}
			@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
			@Override public int getItemCount() { return 3; }
		});
		// The list is never attached to a window, so measure and layout are called directly to
		// place its children.
		list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 300, 300);
		return list;
	}
}
