/*
 * Checks that every live-list request pages by the sortInfo of the last row on the page before it.
 * Each test passes a lambda to pages that builds a request from a nullable sortInfo, using the
 * request's own setter for it. LiveApi sends the request and blocks until the request shows up in
 * its responses or errors. pages then asserts on both pages and returns the first response for any
 * extra checks. The counts, names and ids asserted here depend on the data served for these
 * requests.
 */
package com.veldania.souyue.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.LiveSearchResultInfo;
import com.veldania.souyue.live.model.LiveSeries;
import com.veldania.souyue.live.model.LiveSortInfo;
import com.veldania.souyue.live.model.LiveStatInfo;
import com.veldania.souyue.live.model.LiveValueBean;
import com.veldania.souyue.live.net.req.FaceScoreRequest;
import com.veldania.souyue.live.net.req.ForeshowListRequest;
import com.veldania.souyue.live.net.req.LiveCollectionListRequest;
import com.veldania.souyue.live.net.req.LiveForshowRequest;
import com.veldania.souyue.live.net.req.RankLiveListRequest;
import com.veldania.souyue.live.net.req.LiveMyReviewListRequest;
import com.veldania.souyue.live.net.req.LiveSearchResultRequest;
import com.veldania.souyue.live.net.req.LiveSeriesGroupRequest;
import com.veldania.souyue.live.net.req.LiveSeriesRequest;
import com.veldania.souyue.live.net.resp.LiveCollectionListResp;
import com.veldania.souyue.live.net.resp.LiveMyReviewListResp;
import com.veldania.souyue.live.net.resp.LiveSearchResultResp;
import com.veldania.souyue.live.net.resp.LiveSeriesListResp;
import com.veldania.standin.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class LiveListRequestsTest
{
	/**
	 * Each request gets this object as its HttpCallback, so its responses and errors lists grow
	 * with every send in a test. JUnit makes a new test instance per method, so the lists start
	 * empty for each test.
	 */
	private final LiveApi api = new LiveApi();

	/**
	 * Runs before each test, so every request goes out after LoginActivity.signIn for "ann".
	 */
	@Before
	public void signIn()
	{
		LoginActivity.signIn("ann");
	}

	/**
	 * Only these three row classes carry a sortInfo here. Any other row type falls through to the
	 * LiveSeries cast and throws ClassCastException.
	 */
	private static JsonObject sortInfo(BaseDelegatedMod row)
	{
		return row instanceof LiveListInfo ? ((LiveListInfo) row).getSortInfo()
				: row instanceof LiveStatInfo ? ((LiveStatInfo) row).getSortInfo() : ((LiveSeries) row).getSortInfo();
	}

	/**
	 * Reads page 1 and page 2 (after the last row's sortInfo) and checks that the pages do not
	 * overlap, that every row is of the class its type names, and, where the request keeps the
	 * head's hasMore, that more follows page 1 only.
	 */
	private <T extends BaseResponse> T pages(Function<JsonObject, BaseRequest> request,
			Function<T, List<? extends BaseDelegatedMod>> rows, Class<?> rowClass, boolean keepsHasMore) throws Exception
	{
		// A null sortInfo asks for the first page. The second call below passes the last row's
		// sortInfo to ask for the page after it.
		T first = api.send(request.apply(null));
		List<? extends BaseDelegatedMod> one = rows.apply(first);
		// Requests passed true must report more rows after page 1. The collection and my-review
		// requests are passed false: their first page reports no more, yet a second page is still
		// fetched.
		assertEquals(keepsHasMore, first.isHasMore());
		// If the first page is empty, one.get(-1) throws IndexOutOfBoundsException here, before
		// the isEmpty check below runs.
		T second = api.send(request.apply(sortInfo(one.get(one.size() - 1))));
		List<? extends BaseDelegatedMod> two = rows.apply(second);
		assertFalse(second.isHasMore());
		// The second page must be the last one, so it has to be strictly shorter than the first.
		assertTrue(two.size() < one.size());
		// Holds each row's sortInfo as JSON text across both pages. Set.add returns false for a
		// repeat, so a duplicate anywhere, within a page or across pages, fails the test.
		Set<String> seen = new HashSet<String>();
		for (List<? extends BaseDelegatedMod> page : List.of(one, two))
		{
			assertFalse(page.isEmpty());
			for (BaseDelegatedMod row : page)
			{
				// Compares exact classes, so a subclass of rowClass also fails.
				assertEquals(rowClass, row.getClass());
				assertTrue(seen.add(sortInfo(row).toString()));
			}
		}
		return first;
	}

	@Test
	public void liveListsPageByTheLastRowsSortInfo() throws Exception
	{
		BaseLiveListData rank = pages(s -> {
			RankLiveListRequest r = new RankLiveListRequest(1, 1008, api);
			r.setSortInfo(s);
			return r;
		}, BaseLiveListData::getLiveList, LiveListInfo.class, true);
		// The first rank page carries a foreshow list next to its live list, and that list's first
		// entry is a ForecastInfo.
		assertEquals(ForecastInfo.class, rank.getForeshowList().get(0).getClass());
		assertNotNull(rank.getLiveList().get(0).getmJson());
		assertNotNull(((LiveListInfo) rank.getLiveList().get(0)).getLiveRoom());
		pages(s -> {
			FaceScoreRequest r = new FaceScoreRequest(1008, api);
			r.putSortParams(s);
			return r;
		}, BaseLiveListData::getLiveList, LiveListInfo.class, true);
		pages(s -> {
			LiveCollectionListRequest r = new LiveCollectionListRequest(1, api);
			r.buildParams("101", s);
			return r;
		}, LiveCollectionListResp::getLiveList, LiveListInfo.class, false);
		pages(s -> {
			LiveSearchResultRequest r = new LiveSearchResultRequest(1, api);
			r.buildParams("o", s);
			return r;
		}, LiveSearchResultResp::getLiveList, LiveSearchResultInfo.class, true);
		LiveMyReviewListResp records = pages(s -> {
			LiveMyReviewListRequest r = new LiveMyReviewListRequest(1, api);
			// This request takes a LiveSortInfo, so the JsonObject goes through Gson. On the first
			// page s is null, and Gson turns a null element into a null LiveSortInfo.
			r.buildParams("101", new Gson().fromJson(s, LiveSortInfo.class));
			return r;
		}, LiveMyReviewListResp::getLiveList, LiveForshow.class, false);
		assertEquals("Ann", records.getLiveList().get(0).getAnchorInfo().getNickname());
	}

	@Test
	public void foreshowValueAndSeriesListsPageByTheLastRowsSortInfo() throws Exception
	{
		pages(s -> {
			ForeshowListRequest r = new ForeshowListRequest(1008, api);
			r.putSortParams(s);
			return r;
		}, BaseLiveListData::getForeshowList, ForecastInfo.class, true);
		LiveValueBean values = pages(s -> {
			LiveValueRequest r = new LiveValueRequest(1, api);
			r.putValueParams(s, 0, 101);
			return r;
		}, LiveValueBean::getLiveList, LiveStatInfo.class, true);
		assertEquals("Music", values.getCategoryList().get(0).getCategory());
		pages(s -> {
			LiveSeriesRequest r = new LiveSeriesRequest(1008, api);
			r.putSortParams(s);
			return r;
		}, BaseLiveListData::getLiveList, LiveSeries.class, true);
		LiveSeriesListResp series = pages(s -> {
			LiveSeriesGroupRequest r = new LiveSeriesGroupRequest(1, api);
			r.putSeriesParams(8, s, 9001);
			return r;
		}, LiveSeriesListResp::getLiveList, LiveForshow.class, true);
		assertEquals("Series 1", series.getLiveSerieInfo().getTitle());

		// Sent once rather than paged. With srpId "star1" the answer holds four LiveForshow rows
		// and reports no more.
		LiveForshowRequest star = new LiveForshowRequest(1008, api);
		star.setSrpId("star1");
		BaseLiveListData all = api.send(star);
		assertEquals(4, all.getForeshowList().size());
		assertEquals(LiveForshow.class, all.getForeshowList().get(0).getClass());
		assertFalse(all.isHasMore());
	}

	@Test
	public void aUsersLivesPageByTheLastRowsSortInfo() throws Exception
	{
		UserLiveListRequest first = new UserLiveListRequest(1, api);
		first.putListParams(101, null);
		// Reads the first page as raw JSON. get(9) takes the tenth row, so the first page must
		// hold at least ten rows. That row's sortInfo becomes the key for the next request.
		JsonObject last = api.<BaseResponse>send(first).getBodyJsonObject().getAsJsonArray("liveList").get(9).getAsJsonObject();
		UserLiveListRequest second = new UserLiveListRequest(1, api);
		second.putListParams(101, new Gson().fromJson(last.get("sortInfo"), LiveSortInfo.class));
		BaseResponse two = api.send(second);
		assertFalse(two.isHasMore());
		// The page after the tenth row is the last one, and it starts with liveId "r5".
		assertEquals("r5", two.getBodyJsonObject().getAsJsonArray("liveList").get(0).getAsJsonObject().get("liveId").getAsString());
	}
}
