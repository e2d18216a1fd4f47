/*
 * Opens GCTVHomeActivity for a starId and inspects its GCTVNewsFragment. Star s1 has twelve posts,
 * highest number first in pages of ten; s2 has none and s9 fails, which drives the no-data, failed
 * and retry views. Also covered: the tap to DetailModuleActivity with its extras, the reload on
 * request code 900, a reply arriving after the fragment is removed, and the search screen opening
 * a star's home for a result.
 */
package com.veldania.souyue.GCTV.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.souyue.GCTV.activity.GCTVHomeActivity;
import com.veldania.souyue.GCTV.activity.GCTVSearchActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.circle.activity.DetailModuleActivity;
import com.veldania.souyue.circle.model.CommunityItemData;
import com.veldania.souyue.module.DetailItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GCTVHomeActivityTest
{
	@Before
	public void setUp() throws Exception
	{
		// Every test fetches posts, so the server must be up before any activity is built.
		StandIn.start();
	}

	private static GCTVHomeActivity open(String starId)
	{
		// starId picks which star's posts the server returns; starUid is a fixed value not checked
		// here.
		Intent intent = new Intent().putExtra("starId", starId).putExtra("starUid", "u");
		return Robolectric.buildActivity(GCTVHomeActivity.class, intent).setup().get();
	}

	private static GCTVNewsFragment fragment(GCTVHomeActivity activity)
	{
		// The cast fails if the container holds a different fragment.
		return (GCTVNewsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.gctv_fragment_container);
	}

	@Test
	public void postsPageByDisplayorderAndATapOpensThePost() throws Exception
	{
		GCTVHomeActivity activity = open("s1");
		GCTVNewsFragment fragment = fragment(activity);
		// Ten rows is the first full page of s1's twelve posts.
		StandIn.await(() -> fragment.newsAdapter.getCount() == 10);
		assertEquals(View.GONE, activity.findViewById(R.id.ll_data_loading).getVisibility());
		// Post 12 comes first, so posts arrive with the highest number first.
		assertEquals("Star post 12", ((CommunityItemData) fragment.newsAdapter.getItem(0)).getTitle());

		// The list's end loads the posts after the last displayorder; fewer than 10 end the list.
		fragment.onScroll(null, 1, 10, 11);
		// Scroll state 0 is idle; the preceding onScroll put the last item in view (first 1 plus
		// 10 visible equals the total of 11), so going idle requests the next page.
		fragment.onScrollStateChanged(null, 0);
		StandIn.await(() -> fragment.newsAdapter.getCount() == 12);
		assertEquals("Star post 1", ((CommunityItemData) fragment.newsAdapter.getItem(11)).getTitle());
		// Two rows came back, fewer than ten, so the list has ended, and get_more is expected
		// visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.get_more).getVisibility());

		ListView list = fragment.listView.getRefreshableView();
		// Position 0 of the refreshable view is post 12 here, and the click goes through the
		// list's item listener.
		list.performItemClick(list, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailModuleActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Star post 12", ((DetailItem) started.getSerializableExtra("SearchResultItem")).getTitle());
		assertEquals("1", started.getStringExtra("isfromgctv"));
		assertEquals("s1", started.getStringExtra("starId"));
		// dynamicId 1012 belongs to post 12 in the server data.
		assertEquals("1012", started.getStringExtra("dynamicId"));
		DetailModuleActivity detail = Robolectric.buildActivity(DetailModuleActivity.class, started).setup().get();
		// An enabled comment button is taken as the sign that the detail has finished loading.
		StandIn.await(() -> detail.findViewById(R.id.detail_comment_button).isEnabled());
		assertEquals("Ann Lee fans", ((TextView) detail.findViewById(R.id.detail_circle_name)).getText().toString());
		assertEquals(((DetailItem) started.getSerializableExtra("SearchResultItem")).getUrl(),
				shadowOf((android.webkit.WebView) detail.findViewById(R.id.detail_web)).getLastLoadedUrl());

		// 900 reloads from the top.
		fragment.newsAdapter.clearItems();
		// Because the rows were cleared first, a count of ten can only come from this reload.
		fragment.onActivityResult(900, Activity.RESULT_OK, null);
		StandIn.await(() -> fragment.newsAdapter.getCount() == 10);
	}

	@Test
	public void aStarWithoutPostsShowsNoDataAndOfflineShowsTheNetError() throws Exception
	{
		GCTVHomeActivity activity = open("s2");
		TextView retry = activity.findViewById(R.id.loading_retry);
		// s2 has no posts, so the retry view shows with the no-data text.
		StandIn.await(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.loading_no_data), retry.getText().toString());

		// With no active network the next screen shows the retry view at once, with no wait for a
		// reply.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		GCTVHomeActivity offline = open("s1");
		assertEquals(View.VISIBLE, offline.findViewById(R.id.loading_retry).getVisibility());
	}

	@Test
	public void aFailedLoadOffersARetryAndAFailedPullEnds() throws Exception
	{
		GCTVHomeActivity activity = open("s9");
		GCTVNewsFragment fragment = fragment(activity);
		TextView retry = activity.findViewById(R.id.loading_retry);
		StandIn.await(() -> retry.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.loading_failed), retry.getText().toString());
		// The wait checks that a pull on a failing star still clears the refreshing state.
		fragment.listView.setRefreshing();
		StandIn.await(() -> !fragment.listView.isRefreshing());
	}

	@Test
	public void aReplyAfterTheViewIsGoneIsDropped() throws Exception
	{
		GCTVHomeActivity activity = open("s1");
		GCTVNewsFragment fragment = fragment(activity);
		StandIn.await(() -> fragment.newsAdapter.getCount() == 10);
		// A reload is started and the fragment removed before its reply; the reply must still
		// clear pullRefreshing though the view is gone.
		fragment.onActivityResult(900, Activity.RESULT_OK, null);
		activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
		StandIn.await(() -> !fragment.pullRefreshing);
	}

	@Test
	public void typedTextFindsStarsAndATapOpensTheStarsHome() throws Exception
	{
		GCTVSearchActivity activity = Robolectric.setupActivity(GCTVSearchActivity.class);
		((TextView) activity.findViewById(R.id.gctv_search_edit)).setText("ann");
		ListView list = (ListView) activity.findViewById(R.id.gctv_search_list);
		// Typing ann matches two stars; the second, Annika Berg, has starId s3.
		StandIn.await(() -> list.getAdapter().getCount() == 2);
		assertEquals("Annika Berg", list.getAdapter().getItem(1));
		shadowOf(list).performItemClick(1);
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// 1001 is the request code the search screen uses to open a star's home.
		assertEquals(1001, started.requestCode);
		assertEquals("s3", started.intent.getStringExtra("starId"));
		assertEquals(GCTVHomeActivity.class.getName(), started.intent.getComponent().getClassName());
	}
}
