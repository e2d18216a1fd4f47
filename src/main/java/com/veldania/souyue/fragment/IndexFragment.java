/*
 * Loads one home channel's rows into an IndexView and shows a loading view while the request runs.
 * onCreateView reads the channel arguments and sends the first request at once. onHttpResponse
 * replaces the rows with the returned titles, keeps lastUpdateTime and posts an update to the main
 * thread. When the body carries adImage, it also starts a thread for the ad image. That image
 * arrives in handleMessage on the main thread, and only then is the ad view shown.
 */
package com.veldania.souyue.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.R;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.ui.LoadingHelper;

import java.util.ArrayList;

import http.BaseRequest;
import http.RequestManager;
import request.DataRequest;

/**
 * A home channel (arguments keyword, srpId, channelUrl): its rows, loaded by request 80010, and
 * the channel's ad image above them. A failed load shows the retry view, which loads again.
 */
public class IndexFragment extends BaseFragment implements Handler.Callback
{
	/**
	 * The request id passed to DataRequest for the row list.
	 */
	static final int REQUEST_ROWS = 80010;
	static final int MSG_AD_IMAGE = 98;

	Bitmap adImage;
	SearchResultItem adItem;
	final Handler handler = new Handler(Looper.getMainLooper(), this);
	String keyword;
	String srpId;
	String channelUrl;
	int startIndex;
	/**
	 * The first request uses start 0, page size 10, lastUpdateTime 0 and refreshType 0; of these,
	 * this class changes only lastUpdateTime.
	 */
	int pageSize = 10;
	long lastUpdateTime;
	int refreshType;
	final RequestManager requestManager = RequestManager.getInstance();
	IndexView indexView;
	private ImageView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View content = inflater.inflate(R.layout.index_fragment, container, false);
		indexView = (IndexView) content.findViewById(R.id.index_list);
		adView = (ImageView) content.findViewById(R.id.index_ad_image);
		loadingHelper = new LoadingHelper(getActivity(), content.findViewById(R.id.ll_data_loading));
		loadingHelper.setLoadingListener(new IndexFragmentRefreshListener(this));
		// Missing arguments fall back to an empty Bundle, so each of the three values then
		// defaults to "".
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		keyword = args.getString("keyword", "");
		srpId = args.getString("srpId", "");
		channelUrl = args.getString("channelUrl", "");
		loadingHelper.showLoading();
		DataRequest request = new DataRequest(REQUEST_ROWS, this);
		request.setParams(keyword, srpId, channelUrl, startIndex, pageSize, lastUpdateTime, refreshType);
		requestManager.addRequest(request);
		return content;
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		JsonObject body = ((ApiResponse) request.getResponse()).getBodyObject();
		// Each response replaces the list rather than adding to it.
		indexView.rows.clear();
		for (JsonElement item : body.getAsJsonArray("items"))
		{
			indexView.rows.add(item.getAsJsonObject().get("title").getAsString());
		}
		lastUpdateTime = body.get("lastUpdateTime").getAsLong();
		handler.post(new IndexFragmentUpdater(this));
		loadingHelper.hideLoading();
		if (body.has("adImage"))
		{
			ArrayList<String> images = new ArrayList<String>();
			images.add(body.get("adImage").getAsString());
			adItem = new SearchResultItem();
			adItem.setImage(images);
			new Thread(new IndexFragmentImageTask(this)).start();
		}
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		loadingHelper.showNetError();
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		// Only a message with what 98 and a bitmap sets the image. Any other message is ignored
		// but still reported as handled, because the method returns true.
		if (msg.what == MSG_AD_IMAGE && msg.obj != null)
		{
			adView.setImageBitmap((Bitmap) msg.obj);
			adView.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
