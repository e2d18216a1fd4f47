/*
 * Shows that a RecyclerView using SafeLinearLayoutManager gets through a layout pass after its
 * data shrank while the adapter still reports the old count.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeLinearLayoutManagerTest
{
	@Test
	public void aLayoutPassAfterTheDataShrankDoesNotThrow()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
		RecyclerView list = new RecyclerView(activity);
		list.setLayoutManager(new SafeLinearLayoutManager(activity));
		list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			// count is fixed at 3 when the adapter is made. After rows.clear(), getItemCount still
			// says 3, but rows.get would throw IndexOutOfBoundsException. That mismatch is what
			// the layout manager has to absorb.
			final int count = rows.size();
			public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return new RecyclerView.ViewHolder(new TextView(activity)) { }; }
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { ((TextView) holder.itemView).setText(rows.get(position)); }
			public int getItemCount() { return count; }
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getChildCount());
		rows.clear();
		list.getAdapter().notifyDataSetChanged();
		// There is no assertion after this. The test passes if this layout pass throws nothing.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
