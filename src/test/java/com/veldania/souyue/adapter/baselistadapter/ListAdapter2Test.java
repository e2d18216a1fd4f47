/*
 * Tests ListAdapter2 over rows loaded from stubs/data/feed.json, bound to a ListView through a
 * ListManager. Each test builds views with getView and reads the holder or bottom strip stored in
 * view tags. It checks that each view type yields its holder and each foot type its strip. It also
 * covers rebinding recycled rows, vote and favourite requests, the intents that taps start, video
 * playback state, bind failures logged under list render error, and the no-image mode that loads
 * thumbnails only on Wi-Fi.
 */
package com.veldania.souyue.adapter.baselistadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.veldania.souyue.R;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.activeshow.activity.InCommunityActivity;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.video.VideoDetailActivity;
import com.veldania.souyue.video.VideoDetailItem;
import com.veldania.souyue.video.VideoItemHolder;
import com.veldania.souyue.video.VideoPlayerManager;
import com.veldania.souyue.view.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import feedback.FeedbackViewHolder;
import feedback.FootViewHolder;
import reply.ReplyFootViewHolder;
import reply.ReplyViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ListAdapter2Test
{
	private Activity activity;
	private ListView list;
	private ListAdapter2 adapter;
	private ListManager manager;

	@Before
	public void setUp() throws Exception
	{
		StandIn.start();
		activity = Robolectric.setupActivity(Activity.class);
		list = new ListView(activity);
		// The feed file's rows array is parsed once per test. Its row indexes are what the
		// position numbers in the tests below refer to.
		List<BaseListData> rows = BaseListData.parseList(new JsonParser().parse(new String(Files.readAllBytes(
				new File("stubs/data/feed.json").toPath()), "UTF-8")).getAsJsonObject().getAsJsonArray("rows"));
		adapter = new ListAdapter2(activity, rows);
		manager = new ListManager(activity);
		// The manager and the adapter are linked both ways: the manager binds the adapter to the
		// list, and the adapter is given the manager back. Video rows use it for the saved play
		// position.
		manager.bindAdapter(adapter, list);
		adapter.setListManager(manager);
	}

	/**
	 * Binds a row as the list would, with the list as parent. Passing an earlier row as
	 * convertView exercises recycling.
	 */
	private View row(int position, View convertView)
	{
		return adapter.getView(position, convertView, list);
	}

	/**
	 * The bottom strip is the first child of the row's bottomView container. It is null when a
	 * rebind has removed it.
	 */
	private static View strip(View row)
	{
		return ((ViewGroup) row.findViewById(R.id.bottomView)).getChildAt(0);
	}

	private Intent started()
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachViewTypeGivesItsRowAndEachFootTypeItsStrip()
	{
		// Feed row i has the i-th view type here, and the holder that getView stores under
		// base_list_adapter_item_render must be exactly this class.
		Class<?>[] holders = {DefaultItem.class, FocusImageItem.class, OneImageViewHolder.class, ThreeImageViewHolder.class,
				SpecialViewHolder.class, SubscribeViewHolder.class, JokeViewHolder.class, VideoItemHolder.class,
				BannerItemRender.class, Bottom5Item.class, SearchResultViewHolder.class, DividerItem.class,
				FeedbackViewHolder.class, HotRecommendItem.class, CommunityItem.class, FootViewHolder.class,
				ReplyFootViewHolder.class, ReplyViewHolder.class};
		for (int i = 0; i < holders.length; i++)
		{
			assertEquals(holders[i], row(i, null).getTag(R.id.base_list_adapter_item_render).getClass());
		}
		// These are pairs: rows[i] carries a foot type whose strip's holder, stored under the
		// bottomView tag, is strips[i]. For example, row 20 gets a CircleBottomRender.
		int[] rows = {0, 2, 3, 7, 10, 18, 19, 20};
		Class<?>[] strips = {DefaultBottomRender.class, ChannelBottomRender.class, VoteBottomItem.class,
				DefaultBottomRender.class, SearchAuthorBottomItem.class, DefaultBottomRender.class, ActivityBottomItem.class,
				CircleBottomRender.class};
		for (int i = 0; i < rows.length; i++)
		{
			assertEquals(strips[i], strip(row(rows[i], null)).getTag(R.id.bottomView).getClass());
		}
		// Type 5 shows the menu button as the row asks; type 1 hides it.
		assertEquals(View.VISIBLE, row(18, null).findViewById(R.id.home_wgd_ib_add).getVisibility());
		assertEquals(View.GONE, row(0, null).findViewById(R.id.home_wgd_ib_add).getVisibility());
	}

	@Test
	public void aRecycledRowSwapsStripsAndAParkedStripKeepsItsClicks() throws Exception
	{
		// Rebinding row 20's view to row 0 replaces its circle strip with a default one. The
		// circle strip is not dropped.
		View circleRow = row(20, null);
		View circleStrip = strip(circleRow);
		row(0, circleRow);
		assertEquals(DefaultBottomRender.class, strip(circleRow).getTag(R.id.bottomView).getClass());
		// A new row bound as 19 and then rebound to 20 gets back the same circle strip instance,
		// whose plain tag now reads 2.
		View activityRow = row(19, null);
		row(20, activityRow);
		assertSame(circleStrip, strip(activityRow));
		assertEquals(2, strip(activityRow).getTag());
		// A click on the parked strip must still update its own up count, so the listeners set on
		// it survive the swaps.
		TextView up = (TextView) circleStrip.findViewById(R.id.tv_cricle_good);
		up.performClick();
		StandIn.await(() -> "4".equals(up.getText().toString()));
	}

	@Test
	public void aRecycledRowDropsTheLastStripAndPictureAndRowsWithoutDescOrInACommaLocaleBind()
	{
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try
		{
			// Rows are inlined under a German locale. A foot followed by none, a picture followed
			// by none, and a ratio row with imgRatio 150 test that rebinding clears stale parts
			// and that binding does not fail when decimals use a comma.
			adapter.setItems(BaseListData.parseList(new JsonParser().parse("[{viewType: 1, title: 'a', footView: {footType: 1}},"
					+ " {viewType: 1, title: ''}, {viewType: 62, title: 'b', image: ['feed/photo.png']}, {viewType: 62, title: ''},"
					+ " {viewType: 70, title: 'd', imgRatio: 150, image: ['feed/photo.png']}]").getAsJsonArray()));
			// Rebinding a footed row to one without a footView must leave no strip behind.
			View text = row(0, null);
			row(1, text);
			assertNull(strip(text));
			// Rebinding a picture row to one without an image must clear the URL to empty, not
			// keep the old picture.
			View search = row(2, null);
			row(3, search);
			assertEquals("", ((ZSImageView) search.findViewById(R.id.image)).getImageUrl());
			// An empty list-render-error log proves all five binds, including the ratio row, went
			// through.
			row(4, null);
			assertTrue(ShadowLog.getLogsForTag("list render error").isEmpty());
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}

	@Test
	public void upDownAndFavouriteReachTheServerAndASecondUpToasts() throws Exception
	{
		// Row 3 carries the vote strip. Its counts start one below the awaited 4 and 2, so each
		// await proves a tap reached the server and the reply was shown.
		View strip = strip(row(3, null));
		VoteBottomItem vote = (VoteBottomItem) strip.getTag(R.id.bottomView);
		strip.findViewById(R.id.lay1).performClick();
		StandIn.await(() -> "4".equals(vote.goodText.getText().toString()));
		strip.findViewById(R.id.lay2).performClick();
		StandIn.await(() -> "2".equals(vote.downText.getText().toString()));
		strip.findViewById(R.id.tv_cricle_like).performClick();
		StandIn.await(() -> vote.getItemData().getIsFavorator() == 1);
		// A second up on a row already voted up only shows the already-voted toast, and the count
		// stays at 4.
		strip.findViewById(R.id.lay1).performClick();
		assertEquals(activity.getString(R.string.detail_have_ding), ShadowToast.getTextOfLatestToast());
		assertEquals(4, vote.getItemData().getUpCount());
	}

	@Test
	public void tapsOpenThePostCirclePersonImageBannerRecommendationAndVideo()
	{
		strip(row(3, null)).findViewById(R.id.lay3).performClick();
		assertTrue(started().getDataString().endsWith("feed/page.html"));
		View community = row(14, null);
		community.findViewById(R.id.author_circle_name).performClick();
		Intent circle = started();
		assertEquals(InCommunityActivity.class.getName(), circle.getComponent().getClassName());
		assertEquals("srp-cyc", circle.getStringExtra("srp_id"));
		community.findViewById(R.id.author_logo).performClick();
		assertTrue(started().hasExtra("param"));
		row(2, null).findViewById(R.id.image).performClick();
		assertEquals("image/*", started().getType());
		// The banner row creates its pages only once attached and the looper has run, so it is set
		// as content and idled before its first child is tapped.
		BannerView banner = (BannerView) row(8, null);
		activity.setContentView(banner);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		banner.getChildAt(0).performClick();
		assertTrue(started().getDataString().endsWith("feed/page.html"));
		ViewGroup recommended = (ViewGroup) row(13, null).findViewById(R.id.recommend_scroll_content);
		assertEquals(2, recommended.getChildCount());
		recommended.getChildAt(1).performClick();
		assertEquals("srp-cook", started().getStringExtra("srp_id"));

		// Tapping the video area starts playback through the shared VideoPlayerManager. reset()
		// stops it and clears the manager's saved position of 5000 back to -1.
		View video = row(7, null);
		assertEquals("Park concert video", ((TextView) video.findViewById(R.id.title)).getText().toString());
		video.findViewById(R.id.videoView).performClick();
		assertTrue(VideoPlayerManager.getInstance(activity).isPlaying());
		VideoItemHolder holder = (VideoItemHolder) video.getTag(R.id.base_list_adapter_item_render);
		manager.setSavedPosition(5000);
		holder.reset();
		assertTrue(!holder.isPlaying());
		assertEquals(-1, manager.getSavedPosition());
		video.findViewById(R.id.title).performClick();
		Intent detail = started();
		assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Park concert video", ((VideoDetailItem) detail.getSerializableExtra("VideoDetailItem")).getTitle());
	}

	@Test
	public void aRowThatFailsToBindIsLogged()
	{
		// A bare viewType 70 with no other fields fails while binding. The row call still returns,
		// and exactly one line is logged under the tag.
		adapter.setItems(java.util.Collections.singletonList(new Gson().fromJson("{\"viewType\":70}", BaseListData.class)));
		row(0, null);
		assertTrue(ShadowLog.getLogsForTag("list render error").size() == 1);
	}

	@Test
	public void inNoImageModeThumbnailsLoadOnWifiOnly()
	{
		// No-image mode is turned on in the settings file. reloadImageConfig is called after each
		// network change because holders read the setting and network type from it, not on every
		// bind.
		activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("no_image_mode", true).commit();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// On a mobile network no thumbnail URL is set, and on Wi-Fi the row's feed/photo.png is
		// set.
		BaseItemHolder.reloadImageConfig();
		assertNull(((ZSImageView) row(1, null).findViewById(R.id.image)).getImageUrl());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		BaseItemHolder.reloadImageConfig();
		assertEquals("feed/photo.png", ((ZSImageView) row(1, null).findViewById(R.id.image)).getImageUrl());
	}
}
