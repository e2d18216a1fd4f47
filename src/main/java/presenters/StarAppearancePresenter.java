/*
 * Requests a star's appearance lives through RequestManager, parses the reply body as a JSON array
 * of LiveItemBean and fills the adapter: a next page appends, any other id replaces. Errors let
 * the view check the network, and both outcomes stop its refresh.
 */
package presenters;

import android.app.Activity;

import com.google.gson.Gson;
import com.veldania.souyue.adapter.baselistadapter.ListAdapter2;
import com.veldania.souyue.live.bean.LiveItemBean;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.net.UrlConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import contracts.StarAppearanceView;
import http.ApiRequest;
import http.BaseRequest;
import http.HttpListener;
import http.RequestManager;

/**
 * Loads a star's appearance lives from the content server into the grid's adapter: request 1008
 * (pull down) and 1009 (retry) load the first page, 10010 (pull up) the page after the last row.
 */
public class StarAppearancePresenter implements HttpListener
{
	private static final int NEXT_PAGE = 10010;

	private final Activity activity;
	private final StarAppearanceView view;
	private final long starId;
	private final ListAdapter2 adapter;

	public StarAppearancePresenter(Activity activity, StarAppearanceView view, long starId, ListAdapter2 adapter)
	{
		this.activity = activity;
		this.view = view;
		this.starId = starId;
		this.adapter = adapter;
	}

	public void requestData(int requestId)
	{
		List<?> items = adapter.getItemList();
		// lastId is 0 for a first page or an empty list, else the last row's id, e.g. rows ending
		// in id 57 ask for those after 57.
		long lastId = requestId == NEXT_PAGE && !items.isEmpty() ? ((LiveItemBean) items.get(items.size() - 1)).getId() : 0;
		ApiRequest request = new ApiRequest(requestId, this);
		request.setUrl(UrlConfig.HOST + "api/star/appearance");
		request.addParam("starId", String.valueOf(starId));
		request.addParam("lastId", String.valueOf(lastId));
		// Tagged with the activity so RequestManager.cancel(activity) drops its pending calls.
		request.setTag(activity);
		RequestManager.getInstance().addRequest(request);
	}

	/**
	 * Nothing is shown on start.
	 */
	@Override
	public void onHttpStart(BaseRequest request)
	{
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		ApiResponse response = (ApiResponse) request.getResponse();
		// Copied into an ArrayList because Arrays.asList gives a fixed-size list.
		List<LiveItemBean> lives = new ArrayList<LiveItemBean>(Arrays.asList(new Gson().fromJson(response.getBody(), LiveItemBean[].class)));
		if (request.getRequestId() == NEXT_PAGE)
		{
			adapter.addItems(lives);
		}
		else
		{
			adapter.setItems(lives);
		}
		// The grid is told to redraw only after its items are set or appended.
		adapter.notifyDataSetChanged();
		view.showContent();
		view.stopRefresh();
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		view.checkNetworkState();
		view.stopRefresh();
	}
}
