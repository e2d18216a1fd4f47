/*
 * Sends each live request type through one LiveApi, with "ann" signed in before every test, and
 * checks both the parsed reply and the request id each request class carries. Replies are checked
 * across several calls in a row: booking a reminder shows in the foreshow list, starting a live
 * turns its skip status to living, deleting a record changes its status, mutes and admins
 * accumulate or are removed, and payment flips only when PayStandIn.paid is set. The skip helper
 * uses the asynchronous send and waits for api.responses to grow.
 */
package com.veldania.souyue.live.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.GiftInfo;
import com.veldania.souyue.live.model.LiveRecordCommentListInfos;
import com.veldania.souyue.live.model.LiveSeriesFocusInfo;
import com.veldania.souyue.live.net.req.ForeshowFocusRequest;
import com.veldania.souyue.live.net.req.ForeshowListRequest;
import com.veldania.souyue.live.net.req.GiftPaymentRequest;
import com.veldania.souyue.live.net.req.LiveGoodsListRequest;
import com.veldania.souyue.live.net.req.LiveMyReviewListRequest;
import com.veldania.souyue.live.net.req.LivePayOrderRequest;
import com.veldania.souyue.live.net.req.LivePgcInfoRequest;
import com.veldania.souyue.live.net.req.LiveRecordCommentListRequest;
import com.veldania.souyue.live.net.req.LiveRecordDeleteRequest;
import com.veldania.souyue.live.net.req.LiveRecordInfoRequest;
import com.veldania.souyue.live.net.req.LiveRoleSetRequest;
import com.veldania.souyue.live.net.req.LiveSeriesGroupRequest;
import com.veldania.souyue.live.net.req.LiveSilenceRequest;
import com.veldania.souyue.live.net.req.LiveSkipRequest;
import com.veldania.souyue.live.net.req.LiveStartRequest;
import com.veldania.souyue.live.net.resp.LiveGiftRewordStatus;
import com.veldania.souyue.live.net.resp.LiveMyReviewListResp;
import com.veldania.souyue.live.net.resp.LivePushUrlResp;
import com.veldania.souyue.live.net.resp.LiveReviewStatusResp;
import com.veldania.souyue.live.net.resp.LiveSeriesListResp;
import com.veldania.souyue.live.net.resp.LiveSetRoleResp;
import com.veldania.souyue.live.net.resp.LiveShopListResp;
import com.veldania.souyue.live.net.resp.LiveSilenceResp;
import com.veldania.souyue.live.net.resp.LiveStartResp;
import com.veldania.souyue.live.net.resp.LiveStatusResp;
import com.veldania.standin.LoginActivity;
import com.veldania.standin.PayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveActionRequestsTest
{
	private final LiveApi api = new LiveApi();
	/**
	 * The signed-in user's id as text. It is used as the non-host starter and as the payer.
	 */
	private String userId;

	@Before
	public void signIn()
	{
		userId = String.valueOf(LoginActivity.signIn("ann").userId());
	}

	@After
	public void unpay()
	{
		// paid is static, so it is reset here to keep one test's payment from leaking into the
		// next.
		PayStandIn.paid = false;
	}

	private LiveSkipRequest.LiveSkipResponse skip(String foreshowId) throws Exception
	{
		StandIn.start();
		// The count of answered requests is recorded before sending, and the request at that index
		// is read afterwards. That way an earlier reply is never taken for this one.
		int answered = api.responses.size();
		LiveSkipRequest.send(RuntimeEnvironment.getApplication(), 5, api, foreshowId);
		StandIn.await(() -> api.responses.size() > answered);
		BaseRequest request = api.responses.get(answered);
		assertEquals(23157, request.getRequestId());
		return (LiveSkipRequest.LiveSkipResponse) request.getLastResponse();
	}

	@Test
	public void aBookedForeshowListsWithItsReminderOn() throws Exception
	{
		ForeshowFocusRequest book = new ForeshowFocusRequest(5, api);
		// Books foreshow 305 with its reminder on.
		book.putUpdateParams(305, 1);
		assertEquals(1, api.<LiveSeriesFocusInfo>send(book).getIsOpenRemind());
		assertEquals(10030, book.getRequestId());
		ForeshowListRequest list = new ForeshowListRequest(1008, api);
		list.putSortParams(null);
		for (BaseDelegatedMod row : api.<BaseLiveListData>send(list).getForeshowList())
		{
			// Only the booked foreshow has its reminder set to 1; every other row stays 0.
			assertEquals(((ForecastInfo) row).getForeshowId() == 305 ? 1 : 0, ((ForecastInfo) row).getIsOpenRemind());
		}
	}

	@Test
	public void aStartedLiveSkipsToLivingAndOnlyItsHostStartsIt() throws Exception
	{
		// Before the live is started, foreshow 312 reports coming.
		assertEquals(LiveSkipRequest.LiveSkipResponse.STATUS_COMMING, skip("312").getStatus());
		LiveStartRequest stranger = new LiveStartRequest(1, api);
		stranger.putStartParams("l12", userId, 2012);
		// A start by a user other than the host is refused with 403, and send returns null.
		assertNull(api.send(stranger));
		assertEquals(403, stranger.getLastResponse().getHeadStatus());
		LiveStartRequest host = new LiveStartRequest(1, api);
		host.putStartParams("l12", "103", 2012);
		// Host "103" may start live l12, which switches foreshow 312 to living with that live id.
		assertEquals(1, api.<LiveStartResp>send(host).getLiveStatus());
		assertEquals(1002, host.getRequestId());
		LiveSkipRequest.LiveSkipResponse living = skip("312");
		assertEquals(LiveSkipRequest.LiveSkipResponse.STATUS_LIVING, living.getStatus());
		assertEquals("l12", living.getInfo().getLiveId());
	}

	@Test
	public void recordInfoAndCommentsReadAndADeletedRecordIsGone() throws Exception
	{
		LiveRecordInfoRequest info = new LiveRecordInfoRequest(1, api);
		info.buildParams("0", "412");
		LiveReviewStatusResp record = api.send(info);
		assertEquals(10022, info.getRequestId());
		assertTrue(record.getLiveRecordUrl().get(0).getUrl().endsWith("/video/r12.mp4"));
		assertEquals("Bo", record.getAnchorInfo().getNickname());
		assertEquals(7200, record.getTimeSpan());

		LiveRecordCommentListRequest comments = new LiveRecordCommentListRequest(1, api);
		// Returns two comments. The next call, with 2 as its last argument, starts at Comment 3,
		// the one after the first two.
		comments.buildParams("r1", "0", "2", "0");
		assertEquals(2, api.<LiveRecordCommentListInfos>send(comments).getCommentList().size());
		comments = new LiveRecordCommentListRequest(1, api);
		comments.buildParams("r1", "", "2", "2");
		assertEquals("Comment 3", api.<LiveRecordCommentListInfos>send(comments).getCommentList().get(0).getContent());

		// Before deletion, foreshow 412 reports replay.
		assertEquals(LiveSkipRequest.LiveSkipResponse.STATUS_REPLAY, skip("412").getStatus());
		LiveRecordDeleteRequest delete = new LiveRecordDeleteRequest(1, api);
		delete.buildDeleteParams("102", "r12");
		// Deleting record r12 as user 102 succeeds with status 1.
		assertEquals(1, api.<LiveStatusResp>send(delete).getStatus());
		assertEquals(10021, delete.getRequestId());
		LiveMyReviewListRequest mine = new LiveMyReviewListRequest(1, api);
		mine.buildParams("102", null);
		// After the delete, user 102's review list is empty, record info for r12 is gone, and the
		// skip status for 412 becomes delete.
		assertTrue(api.<LiveMyReviewListResp>send(mine).getLiveList().isEmpty());
		info = new LiveRecordInfoRequest(1, api);
		info.buildParams("r12", "");
		assertNull(api.send(info));
		assertEquals(LiveSkipRequest.LiveSkipResponse.STATUS_DELETE, skip("412").getStatus());
	}

	@Test
	public void mutesRolesGoodsAndPushAddressReachTheServer() throws Exception
	{
		LiveSilenceRequest mute = new LiveSilenceRequest(1, api);
		mute.putSilenceParams("101", "555", "l1", "2001");
		api.send(mute);
		mute = new LiveSilenceRequest(1, api);
		mute.putSilenceParams("101", "556", "l1", "2001");
		// The second mute reply lists both muted users, in the order they were muted.
		assertEquals(List.of("555", "556"), api.<LiveSilenceResp>send(mute).getForbidUserIds());
		assertEquals(10025, mute.getRequestId());

		LiveRoleSetRequest role = new LiveRoleSetRequest(1, api);
		role.putRoleParams("101", "777", "l2", "1");
		// Role "1" adds 777 as an admin; role "0" removes it, leaving the list empty.
		assertEquals(List.of("777"), api.<LiveSetRoleResp>send(role).getAdminIds());
		role = new LiveRoleSetRequest(1, api);
		role.putRoleParams("101", "777", "l2", "0");
		assertTrue(api.<LiveSetRoleResp>send(role).getAdminIds().isEmpty());

		LiveGoodsListRequest goods = new LiveGoodsListRequest(1, api);
		goods.putGoodsParams("101", "501", "l1");
		assertEquals(12, api.<LiveShopListResp>send(goods).getGoodsList().size());
		assertEquals(10037, goods.getRequestId());

		LivePgcInfoRequest push = new LivePgcInfoRequest(1, api);
		push.buildParams("101", "301");
		assertTrue(api.<LivePushUrlResp>send(push).getPushUrl().endsWith("/push/301"));
		assertEquals(10034, push.getRequestId());
	}

	@Test
	public void ordersAndGiftsStayUnpaidUntilATestPays() throws Exception
	{
		LivePayOrderRequest order = new LivePayOrderRequest(1, api);
		order.buildPayOrderParams("ann", "Series 1", "10", "1", "9001", "Series 1", userId, 1, 0, "acct");
		// Before payment, the order reports isPaid 0, the series stays unpaid, and the gift is
		// refused with status 0 and a count of 0.
		assertEquals(0, api.<BaseResponse>send(order).getBodyJsonObject().get("isPaid").getAsInt());
		assertEquals(1007, order.getRequestId());
		LiveSeriesGroupRequest series = new LiveSeriesGroupRequest(1, api);
		series.putSeriesParams(10, null, 9001);
		assertFalse(api.<LiveSeriesListResp>send(series).getLiveSerieInfo().getIsPaid());
		GiftPaymentRequest gift = new GiftPaymentRequest(1, api);
		gift.putGiftParams(userId, "101", "Ann", "l1", "1", "token-ann", "2", 1, new GiftInfo());
		LiveGiftRewordStatus refused = api.send(gift);
		assertEquals(Integer.valueOf(0), refused.getStatus());
		assertEquals(0, refused.getUserInfo().getSybCount());

		// Once paid is set, the same three requests report a paid order, a paid series and an
		// accepted gift that raises the anchor's charm count to 100.
		PayStandIn.paid = true;
		order = new LivePayOrderRequest(1, api);
		order.buildPayOrderParams("ann", "Series 1", "10", "1", "9001", "Series 1", userId, 1, 0, "acct");
		assertEquals(1, api.<BaseResponse>send(order).getBodyJsonObject().get("isPaid").getAsInt());
		series = new LiveSeriesGroupRequest(1, api);
		series.putSeriesParams(10, null, 9001);
		assertTrue(api.<LiveSeriesListResp>send(series).getLiveSerieInfo().getIsPaid());
		gift = new GiftPaymentRequest(1, api);
		gift.putGiftParams(userId, "101", "Ann", "l1", "1", "token-ann", "2", 1, new GiftInfo());
		LiveGiftRewordStatus sent = api.send(gift);
		assertEquals(Integer.valueOf(1), sent.getStatus());
		assertEquals(100, sent.getAnchorInfo().getCharmCount());
	}
}
