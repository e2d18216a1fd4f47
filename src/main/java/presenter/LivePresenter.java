package presenter;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.BaseLiveListData;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.CommunityLiveListRequest;
import com.veldania.souyue.live.utils.LiveItemDispatcher;
import com.veldania.souyue.live.views.customviews.ForeshowBannerView;

import java.util.List;

import adapters.ForecastAdapter;
import contract.LiveListView;
import core.LiveRequestManager;

/**
 * Loads a community's (srpId) lives into its list: 1008 the first load, 1009 a reload, 10010 the
 * page after the last row. The first page also fills the forecast banner with the community's
 * foreshows and their count.
 */
public class LivePresenter implements HttpCallback
{
	/**
	 * Any other request id replaces the rows and refills the banner.
	 */
	private static final int NEXT_PAGE = 10010;

	private final Context context;
	private final LiveListView view;
	private final String srpId;
	private boolean hasMore;
	private boolean loading;

	public LivePresenter(Context context, LiveListView view, String srpId)
	{
		this.context = context;
		this.view = view;
		this.srpId = srpId;
	}

	public void load(int requestId)
	{
		// Set before sending and cleared only in showResult, so isIdle stays false until the reply
		// or error.
		loading = true;
		CommunityLiveListRequest request = new CommunityLiveListRequest(requestId, this);
		request.setSrpId(srpId);
		if (requestId == NEXT_PAGE)
		{
			// The cursor comes from the rows already shown, so the page continues after the last
			// one.
			request.setSortInfo(LiveItemDispatcher.findSortInfo(view.getAdapter().getDatas()));
		}
		LiveRequestManager.getInstance().sendRequest(context, request);
	}

	public boolean hasMore()
	{
		return hasMore;
	}

	/** No page is on its way. */
	public boolean isIdle()
	{
		return !loading;
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		BaseLiveListData data = (BaseLiveListData) request.getLastResponse();
		// hasMore follows whichever page replied last.
		hasMore = data.isHasMore();
		ForecastAdapter adapter = view.getAdapter();
		if (request.getRequestId() == NEXT_PAGE)
		{
			// A next page appends and leaves the banner as it is.
			adapter.addItems(data.getLiveList());
		}
		else
		{
			adapter.setItems(data.getLiveList());
			List<BaseDelegatedMod> banners = data.getForeshowList();
			ForeshowBannerView banner = view.getReservationBanner();
			if (banners != null && !banners.isEmpty())
			{
				// The count passed is the list's own size.
				banner.setData(banners, banners.size());
				banner.show();
				banner.startRolling();
			}
			else
			{
				// A null or empty foreshow list hides the banner.
				banner.hide();
			}
		}
		showResult(false);
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		showResult(true);
	}

	/** A failed page takes the footer off too, so the next scroll to the end asks again. */
	private void showResult(boolean failed)
	{
		loading = false;
		view.getListView().onRefreshComplete();
		view.hideLoading();
		// The footer goes when the page failed or no page follows.
		if (failed || !hasMore)
		{
			view.hideFooter();
		}
		view.getHeaderLayout().setVisibility(View.VISIBLE);
		// Checked after the update, so a failed next page keeps its rows and shows data. A first
		// load with no rows shows no-data.
		if (view.getAdapter().getCount() == 0)
		{
			view.showNoData();
		}
		else
		{
			view.hideEmptyImage();
			view.showData();
		}
	}
}
