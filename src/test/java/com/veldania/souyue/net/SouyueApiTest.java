/*
 * Calls SouyueApi requests after StandIn.start() runs before each test, and checks the replies.
 * Replies is the ResponseHandler passed to every call; each of its callbacks appends its short
 * name with the ApiResponse and HttpResponseStatus it got. reply waits until an entry arrives,
 * takes the oldest, asserts which callback got it, keeps its status in a field and returns the
 * response. The tests cover favourites, news count and detail, shares, ups, page views, short
 * links, categories, subscriptions, module lists, ad lists, and a reply the JSON parser cannot
 * read.
 */
package com.veldania.souyue.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonArray;
import com.veldania.souyue.StandIn;
import com.veldania.standin.LoginActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ajax.HttpResponseStatus;

@RunWith(RobolectricTestRunner.class)
public class SouyueApiTest
{
	private final SouyueApi api = SouyueApi.getInstance();
	/**
	 * One handler serves all calls in a test; its list works as a queue that reply reads from the
	 * front.
	 */
	private final Replies replies = new Replies();
	/**
	 * Status of the last reply taken; reply sets it and the assertions that follow read it.
	 */
	private HttpResponseStatus status;

	/** Takes each reply by the name of the callback that got it. */
	public static class Replies implements ResponseHandler
	{
		/**
		 * Each entry is {name, response, status}.
		 */
		final List<Object[]> got = new ArrayList<Object[]>();

		private void add(String name, ApiResponse response, HttpResponseStatus status)
		{
			got.add(new Object[] {name, response, status});
		}

		public void favoriteAddCallback(String url, ApiResponse r, HttpResponseStatus s) { add("favoriteAdd", r, s); }
		public void favoriteDeleteCallback(String url, ApiResponse r, HttpResponseStatus s) { add("favoriteDelete", r, s); }
		public void newsCountCallback(String url, ApiResponse r, HttpResponseStatus s) { add("newsCount", r, s); }
		public void newsDetailCallback(String url, ApiResponse r, HttpResponseStatus s) { add("newsDetail", r, s); }
		public void shareCallback(String url, ApiResponse r, HttpResponseStatus s) { add("share", r, s); }
		/**
		 * The callback named just Callback records an empty name, so reply("") matches it; ups,
		 * child categories and page views arrive here.
		 */
		public void Callback(String url, ApiResponse r, HttpResponseStatus s) { add("", r, s); }
		public void shortURLCallback(String url, ApiResponse r, HttpResponseStatus s) { add("shortURL", r, s); }
		public void adListCallback(String url, ApiResponse r, HttpResponseStatus s) { add("adList", r, s); }
		public void getAdListCallback(String url, ApiResponse r, HttpResponseStatus s) { add("getAdList", r, s); }
		public void cateTree30Callback(String url, ApiResponse r, HttpResponseStatus s) { add("cateTree30", r, s); }
		public void srpSubscribe30Callback(String url, ApiResponse r, HttpResponseStatus s) { add("srpSubscribe30", r, s); }
		public void getSettingListCallback(String url, ApiResponse r, HttpResponseStatus s) { add("getSettingList", r, s); }
		public void getRecommendListCallback(String url, ApiResponse r, HttpResponseStatus s) { add("getRecommendList", r, s); }
		public void getSudokuUpdateTimeCallback(String url, ApiResponse r, HttpResponseStatus s) { add("getSudokuUpdateTime", r, s); }
	}

	@Before
	public void setUp() throws Exception
	{
		// Runs before every test, since each one sends requests.
		StandIn.start();
	}

	/** Waits for the next reply, which must reach the named callback. */
	private ApiResponse reply(String name) throws Exception
	{
		// Blocks until at least one reply has been queued.
		StandIn.await(() -> !replies.got.isEmpty());
		// Takes the oldest entry; every test awaits each reply before making the next request, so
		// entries match requests in order.
		Object[] got = replies.got.remove(0);
		assertEquals(name, got[0]);
		status = (HttpResponseStatus) got[2];
		return (ApiResponse) got[1];
	}

	private static String count(ApiResponse response)
	{
		// Reads the body's count field as a string, so counters compare as "1", "2" and so on.
		return response.getBodyObject().get("count").getAsString();
	}

	@Test
	public void favouritesAreKeptPerTokenAndAGuestIsRefused() throws Exception
	{
		// The signed-in user's token scopes the favourites list.
		String token = LoginActivity.signIn("ann").token();
		api.favoriteAdd(replies, token, "http://news/1", "One", "", "", 1L, "src", "kw", "srp");
		// Adding returns the whole list, whose first item carries the added title.
		assertEquals("One", reply("favoriteAdd").getBodyArray().get(0).getAsJsonObject().get("title").getAsString());
		api.cancelCollect(replies, token, "http://news/1", 0, 0L);
		assertEquals(0, reply("favoriteDelete").getBodyArray().size());
		// An empty token makes the call as a guest.
		api.favoriteAdd(replies, "", "http://news/1", "One", "", "", 1L, "src", "kw", "srp");
		ApiResponse refused = reply("favoriteAdd");
		// The refusal shows in two places: the status has code -101 and its message, and the
		// response status is 401.
		assertEquals(-101, status.getCode());
		assertEquals("not signed in", status.getMessage());
		assertEquals(401, refused.getStatus());
	}

	@Test
	public void newsCountCountsNewerNewsAndDetailFindsAnItem() throws Exception
	{
		// The since value is one hour ago (3 600 000 ms back), so one item counts as newer.
		api.getNewsCount(replies, String.valueOf(System.currentTimeMillis() - 60 * 60 * 1000L), "");
		assertEquals("1", count(reply("newsCount")));
		api.getNewsDetail(replies, "kw", "srp", 102L);
		assertEquals("River festival this weekend", reply("newsDetail").getBodyObject().get("title").getAsString());
		api.getNewsDetail(replies, "kw", "srp", 999L);
		// An unknown id gives no response object, with code -101 on the status.
		assertNull(reply("newsDetail"));
		assertEquals(-101, status.getCode());
	}

	@Test
	public void sharesAndUpsAreCounted() throws Exception
	{
		api.shareNews(replies, "t", 501L);
		assertEquals("1", count(reply("share")));
		// A second share of news 501 raises its count to 2; an article share keeps its own count,
		// starting at 1.
		api.shareNews(replies, "t", 501L);
		assertEquals("2", count(reply("share")));
		api.shareArticle(replies, "t", "http://a/501", "A", "", "", "", "", "", "");
		assertEquals("1", count(reply("share")));
		api.upNews(replies, "t", 501L);
		// Ups reach the plain Callback and count from 1.
		assertEquals("1", count(reply("")));
		api.upArticle(replies, "t", "http://a/501", "A", "", "", 0L, "", "", "");
		assertEquals("1", count(reply("")));
	}

	@Test
	public void shortUrlRedirectsToTheLongOne() throws Exception
	{
		api.getShortUrl(replies, "http://example.org/long/page");
		String shortUrl = reply("shortURL").getBodyObject().get("url").getAsString();
		HttpURLConnection connection = (HttpURLConnection) new URL(shortUrl).openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read.
		connection.setInstanceFollowRedirects(false);
		assertEquals(302, connection.getResponseCode());
		assertEquals("http://example.org/long/page", connection.getHeaderField("Location"));
	}

	@Test
	public void categoriesAreListedByParent() throws Exception
	{
		api.getCateTree(replies);
		assertEquals(2, reply("cateTree30").getBodyArray().size());
		// Children of category 1 are reported through the plain Callback.
		api.getChildCateTree(replies, 1L, 0);
		JsonArray children = reply("").getBodyArray();
		assertEquals(2, children.size());
		assertEquals("Local", children.get(1).getAsJsonObject().get("name").getAsString());
	}

	@Test
	public void subscriptionsFollowAddAndDelAndCarryThePosition() throws Exception
	{
		// Subscriptions belong to the signed-in user "sub".
		LoginActivity.signIn("sub");
		api.srpSubscribe(replies, Arrays.asList("a", "b"), null, "3");
		assertEquals("[\"a\",\"b\"]", reply("srpSubscribe30").getBodyArray().toString());
		// The position argument comes back in status.extra.
		assertEquals("3", status.extra);
		// The second list holds the ones to remove, so removing a leaves only b.
		api.srpSubscribe(replies, null, Arrays.asList("a"), "4");
		assertEquals("[\"b\"]", reply("srpSubscribe30").getBodyArray().toString());
	}

	@Test
	public void pageViewsAreCounted() throws Exception
	{
		// The same page view sent twice counts 1, then 2.
		api.reportPv(replies, "news", "pv-1", "http://a/pv");
		assertEquals("1", count(reply("")));
		api.reportPv(replies, "news", "pv-1", "http://a/pv");
		assertEquals("2", count(reply("")));
	}

	@Test
	public void settingRecommendAndUpdateTimeReadTheModules() throws Exception
	{
		// Each module list is read from a path under UrlConfig.HOST.
		api.getSettingList(replies, UrlConfig.HOST + "module/setting", "t", false, 0);
		assertEquals(2, reply("getSettingList").getBodyArray().size());
		api.getRecommendList(replies, UrlConfig.HOST + "module/recommend", "t", false, 0);
		assertEquals("m-traffic", reply("getRecommendList").getBodyArray().get(1).getAsJsonObject().get("module_uuid").getAsString());
		api.getSudokuUpdateTime(replies, UrlConfig.HOST + "module/updatetime", false);
		assertEquals("title-home", reply("getSudokuUpdateTime").getBodyObject().get("module_uuid").getAsString());
	}

	@Test
	public void adListsComePlainAndThroughTheEncodedSignedBody() throws Exception
	{
		api.getAdListInfo(replies, "kw", "srp", 0);
		assertEquals(2, reply("adList").getBodyArray().size());
		api.getAdList(replies, "app", "", 0, "");
		ApiResponse ads = reply("getAdList");
		// This reply reports status code 200 alongside the parsed list.
		assertEquals(200, status.getCode());
		assertEquals("Spring sale", ads.getBodyArray().get(0).getAsJsonObject().get("title").getAsString());
	}

	@Test
	public void anUnreadableReplyGivesNullAndAnErrorReport()
	{
		// Parsing "<html>" as JSON fails, so parse returns null and logs, under tag MobclickAgent,
		// a message starting with the path and "parse json error:".
		assertNull(JsonResponseParser.getInstance().parse("ad/get", ApiResponse.class, "UTF-8", "<html>".getBytes(),
				new HttpResponseStatus()));
		ShadowLog.LogItem report = ShadowLog.getLogsForTag("MobclickAgent").get(0);
		assertEquals(true, report.msg.startsWith("ad/get,parse json error:"));
	}
}
