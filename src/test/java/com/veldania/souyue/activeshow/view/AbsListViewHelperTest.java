/*
 * Checks AbsListViewHelper.isListAtTop on a ListView laid out at 480 by 200 pixels. A null list,
 * an empty list and a filled list whose first row sits at its top edge all count as at the top. A
 * first row pushed 20 pixels up does not, and neither does a list that starts at its second row.
 */
package com.veldania.souyue.activeshow.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsListViewHelperTest
{
	private final ListView list = new ListView(RuntimeEnvironment.getApplication());

	/**
	 * Exact measure specs and a matching layout make the list create its row children, and the
	 * check reads that laid-out state, so every adapter or selection change is followed by this
	 * call.
	 */
	private void layOut()
	{
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 200);
	}

	@Test
	public void tellsWhetherTheListIsScrolledToTheTop()
	{
		// Null is accepted and counts as at the top, before any layout has happened.
		assertTrue(AbsListViewHelper.isListAtTop(null));
		layOut();
		assertTrue(AbsListViewHelper.isListAtTop(list));
		list.setAdapter(new ArrayAdapter<String>(list.getContext(), android.R.layout.simple_list_item_1,
				new String[] {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j"}));
		layOut();
		assertTrue(AbsListViewHelper.isListAtTop(list));
		// Row 0 stays first but its top is 20 pixels above the list's edge, so position alone is
		// not enough and the row's offset decides.
		list.setSelectionFromTop(0, -20);
		layOut();
		assertFalse(AbsListViewHelper.isListAtTop(list));
		// A zero offset does not help once the first visible row is row 1.
		list.setSelectionFromTop(1, 0);
		layOut();
		assertFalse(AbsListViewHelper.isListAtTop(list));
	}
}
