/*
 * Routes a foreshow to the screen that matches its current state, without a layout of its own.
 * invoke carries the foreshow id and thumb as extras. onCreate sends one status request, and
 * onHttpResponse starts the matching screen from the returned LiveReviewInfo. Both onHttpResponse
 * and onHttpError end with finish.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.LiveReviewInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LiveSkipRequest;
import com.veldania.souyue.live.net.req.LiveSkipRequest.LiveSkipResponse;
import com.veldania.souyue.live.utils.ToastUtils;

/**
 * Asks where a foreshow stands now and opens what its status names: 1 its room, 2 its forecast
 * page, 3 the finished page with its thumb, 4 its replay, 5 a toast that it was deleted. It shows
 * nothing of its own and closes once it has answered.
 */
public class LiveSkipActivity extends Activity implements HttpCallback
{
	/**
	 * Keys shared by invoke and onCreate; the thumb is read back only for the finished-page case.
	 */
	private static final String EXTRA_FORESHOW_ID = "foreshowId";
	private static final String EXTRA_THUMB = "thumb";

	/**
	 * Kept for the forecast page, which is opened with it.
	 */
	private String foreshowId;

	public static void invoke(Context context, String foreshowId, String thumb)
	{
		Intent intent = new Intent(context, LiveSkipActivity.class);
		intent.putExtra(EXTRA_FORESHOW_ID, foreshowId);
		intent.putExtra(EXTRA_THUMB, thumb);
		// A new task is needed only when the caller is not an Activity.
		if (!(context instanceof Activity))
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		foreshowId = getIntent().getStringExtra(EXTRA_FORESHOW_ID);
		// Request id 0; the result arrives at onHttpResponse or onHttpError on this activity.
		LiveSkipRequest.send(this, 0, this, foreshowId);
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		LiveSkipResponse response = (LiveSkipResponse) request.getLastResponse();
		LiveReviewInfo info = response == null ? null : response.getInfo();
		// A null response is treated as status 0, which falls to default and only closes the
		// screen.
		switch (response == null ? 0 : response.getStatus())
		{
		case LiveSkipResponse.STATUS_LIVING:
			// The host's long userId becomes a string by concatenation, for example 1024 becomes
			// "1024". The room id and watch count come from the nested LiveRoom.
			LiveActivity.invoke(this, 0, false, info.getAnchorInfo().getUserId() + "", info.getAnchorInfo().getNickname(),
					info.getAnchorInfo().getUserImage(), info.getLiveRoom().getRoomId(), info.getLiveRoom().getWatchCount(),
					info.getShortUrl(), info.getTitle(), info.getLiveId(), 0);
			break;
		case LiveSkipResponse.STATUS_COMMING:
			// Opens the forecast page with its address, start time and title, plus the foreshow id
			// this screen was given.
			LiveWebActivity.invoke(this, info.getUrl(), info.getBeginTime(), info.getTitle(), false, foreshowId, false);
			break;
		case LiveSkipResponse.STATUS_END:
			// The thumb comes from the launching intent, not from the reply.
			ForeHasFinishActivity.invoke(this, getIntent().getStringExtra(EXTRA_THUMB));
			break;
		case LiveSkipResponse.STATUS_REPLAY:
			// The whole reply info is handed to the replay screen, which reads the live id and
			// title from it.
			LiveReViewPlayActivity.invoke(this, info);
			break;
		case LiveSkipResponse.STATUS_DELETE:
			ToastUtils.showToast(this, getString(R.string.skip_deleted));
			break;
		default:
			break;
		}
		// Runs after every status, unknown ones included, so this screen closes once the target is
		// started.
		finish();
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		ToastUtils.showToast(this, getString(R.string.network_error));
		finish();
	}
}
