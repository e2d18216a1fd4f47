/*
 * Runs YaoWenActivity after StandIn.start() and follows its pull-to-refresh list. Its rows are
 * read through the adapter it wraps. Scrolling to the last row pages in 10 more rows at a time
 * until a one-row page ends the list, and result code 1536 reloads the first page. Taps on rows
 * start either a page intent with the row's title or, for the video row, VideoDetailActivity
 * carrying a VideoDetailItem.
 */
package com.veldania.souyue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.adapter.baselistadapter.ListAdapter2;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.pulltorefresh.PullToRefreshListView;
import com.veldania.souyue.video.VideoDetailActivity;
import com.veldania.souyue.video.VideoDetailItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YaoWenActivityTest
{
	@Test
	public void theStandaloneNewsShowsItsRowsPageByPageAndResult1536Reloads() throws Exception
	{
		// StandIn.start() runs before the activity is built, so the requests made during setup
		// already see it.
		StandIn.start();
		YaoWenActivity activity = Robolectric.setupActivity(YaoWenActivity.class);
		ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.essence_post_list)).getRefreshableView();
		ListAdapter list = rows.getAdapter();
		// A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
		// the test unwraps it to count only data rows.
		ListAdapter2 adapter = (ListAdapter2) (list instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list).getWrappedAdapter() : list);
		StandIn.await(() -> adapter.getCount() == 10);
		assertEquals("Morning briefing", ((BaseListData) adapter.getItem(0)).getTitle());
		// The list's end loads the next page, up to the last row.
		rows.setSelection(9);
		StandIn.await(() -> adapter.getCount() == 20);
		// Pages hold 10 rows. The second page ends at row 19, and the third page adds only one
		// row, giving 21 in all.
		rows.setSelection(19);
		StandIn.await(() -> adapter.getCount() == 21);

		// Emptying the adapter first means a count of 10 or more afterwards can only come from the
		// reload the result triggers.
		adapter.clearItems();
		activity.onActivityResult(1536, Activity.RESULT_OK, null);
		StandIn.await(() -> adapter.getCount() >= 10);
		assertEquals("Morning briefing", ((BaseListData) adapter.getItem(0)).getTitle());
	}

	@Test
	public void aTapOnARowOpensItsPageAndOnAVideoRowItsDetail() throws Exception
	{
		StandIn.start();
		YaoWenActivity activity = Robolectric.setupActivity(YaoWenActivity.class);
		ListView rows = ((PullToRefreshListView) activity.findViewById(R.id.essence_post_list)).getRefreshableView();
		// Positions passed to performItemClick count the header views, so the first data row sits
		// at the header count and data row 7 at the header count plus 7.
		int headers = rows.getHeaderViewsCount();
		StandIn.await(() -> rows.getCount() >= headers + 10);
		rows.performItemClick(null, headers, 0);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(UrlConfig.HOST + "feed/page.html", page.getDataString());
		assertEquals("Morning briefing", page.getStringExtra(Intent.EXTRA_TITLE));
		// Data row 7 is the video row, so its tap opens the detail activity instead of a page.
		rows.performItemClick(null, headers + 7, 7);
		Intent video = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("Park concert video", ((VideoDetailItem) video.getSerializableExtra("VideoDetailItem")).getTitle());
	}
}
