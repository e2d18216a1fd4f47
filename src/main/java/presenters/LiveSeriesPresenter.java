/*
 * Drives a series detail screen: it requests pages of the series' lives, keeps loading, more-pages
 * and follow state, and fills the header, follow button, pay bar and sale countdown from the
 * series the first page carries. Follow, order and page replies share onHttpResponse and
 * onHttpError and are told apart by request id; follow and order replies return early and anything
 * else is taken as a list page. A placed order opens its pay URL in a web page, and a paid return
 * reloads the series.
 */
package presenters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.activity.CommonWebActivity;
import com.veldania.souyue.live.activity.LiveSeriesDetailActivity;
import com.veldania.souyue.live.activity.LiveShareActivity;
import com.veldania.souyue.live.model.LiveSerieInfo;
import com.veldania.souyue.live.model.LiveSeriesFocusInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.ForeshowFocusRequest;
import com.veldania.souyue.live.net.req.LivePayOrderRequest;
import com.veldania.souyue.live.net.req.LiveSeriesGroupRequest;
import com.veldania.souyue.live.net.resp.LiveSeriesListResp;
import com.veldania.souyue.live.utils.LiveItemDispatcher;
import com.veldania.souyue.live.utils.ToastUtils;

import core.LiveRequestManager;
import core.UserSession;
import viewinterfaces.SeriesDetailView;

/**
 * The series detail's work: loads the series and its lives through LiveSeriesGroupRequest (10027
 * open, 10028 reload, 10029 the next page after the last row's cursor), fills the header and pay
 * bar, follows or unfollows the series, places its order and opens the order's pay page, and
 * shares it.
 */
public class LiveSeriesPresenter implements HttpCallback
{
	private static final int PAGE_SIZE = 10;
	private static final int NEXT_PAGE = 10029;
	private static final int FOCUS = 10030;
	private static final int PAY_ORDER = 1007;
	/** What the pay page hands back when paid. */
	private static final int RESULT_PAID = 1101;
	/**
	 * Indexed by the tapped item of R.array.series_share_channels, so the two must keep the same
	 * order and length.
	 */
	private static final int[] SHARE_CHANNELS = {LiveShareActivity.SHARE_TO_SINA, LiveShareActivity.SHARE_TO_WEIX,
			LiveShareActivity.SHARE_TO_FRIENDS, LiveShareActivity.SHARE_TO_QQFRIEND, LiveShareActivity.SHARE_TO_QQZONE};

	private final Context context;
	private final SeriesDetailView view;
	private LiveSerieInfo info;
	private boolean hasMore;
	private boolean loading;
	private boolean focused;

	public LiveSeriesPresenter(Context context, SeriesDetailView view)
	{
		this.context = context;
		this.view = view;
	}

	public void loadData(int requestId)
	{
		loading = true;
		LiveSeriesGroupRequest request = new LiveSeriesGroupRequest(requestId, this);
		// Only a next page sends a cursor, found from the rows already in the adapter; open and
		// reload send none and start from the first page.
		request.putSeriesParams(PAGE_SIZE, requestId == NEXT_PAGE ? LiveItemDispatcher.findSortInfo(view.getListViewAdapter().getDatas()) : null,
				view.getLiveSerieId());
		LiveRequestManager.getInstance().sendRequest(context, request);
	}

	public boolean hasMore()
	{
		return hasMore;
	}

	public boolean isLoading()
	{
		return loading;
	}

	public void setLoading(boolean loading)
	{
		this.loading = loading;
	}

	public boolean isFocused()
	{
		return focused;
	}

	public void gotoLogin()
	{
		UserSession.gotoLogin(view.getActivity(), LiveSeriesDetailActivity.REQUEST_CODE_DO_LOGIN);
	}

	/** 1 follows the series, 0 unfollows it. */
	public void changeFocus(int state)
	{
		ForeshowFocusRequest request = new ForeshowFocusRequest(FOCUS, this);
		request.putUpdateParams(view.getLiveSerieId(), state);
		LiveRequestManager.getInstance().sendRequest(context, request);
	}

	/** Orders the series at its price, or its sale price while on sale. */
	public void buySeries()
	{
		// Nothing is ordered before the first page has set info.
		if (info == null)
		{
			return;
		}
		boolean sale = onSale();
		LivePayOrderRequest request = new LivePayOrderRequest(PAY_ORDER, this);
		// The amount is the sale price only while onSale holds, and the sale flag argument follows
		// it as 1 or 0.
		request.buildPayOrderParams(UserSession.getUserName(), info.getTitle(), sale ? info.getSalePrice() : info.getPrice(), "1",
				info.getLiveSerieId(), info.getTitle(), UserSession.getUserId(), 1, sale ? 1 : 0, info.getAppAccount());
		LiveRequestManager.getInstance().sendRequest(context, request);
	}

	/** Lets the user choose a channel, and shares the series' title, link and picture there. */
	public void share(final Activity activity, String tag)
	{
		if (info == null)
		{
			return;
		}
		new AlertDialog.Builder(activity).setItems(R.array.series_share_channels, (dialog, which) -> activity.startActivity(
				new Intent(activity, LiveShareActivity.class).putExtra("channel", SHARE_CHANNELS[which]).putExtra("title", info.getTitle())
						.putExtra("url", info.getShortUrl()).putExtra("imageUrl", info.getLiveThumb()))).show();
	}

	/** A paid order's page brings the series back bought. */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A paid return reloads with id 10028, so showSeries redraws the pay bar from the series'
		// new paid state.
		if (requestCode == LiveSeriesDetailActivity.REQUEST_CODE_GO_TO_PAY && resultCode == RESULT_PAID)
		{
			loadData(10028);
		}
	}

	private boolean onSale()
	{
		// The sale end is compared with the clock in milliseconds: a sale flag whose end time has
		// passed counts as no sale.
		return info.getIsSale() && info.getSaleEndTime() > System.currentTimeMillis();
	}

	@Override
	public void onHttpResponse(BaseRequest request)
	{
		switch (request.getRequestId())
		{
		// Follow and order replies return before the page code, so they never touch loading,
		// hasMore or the rows.
		case FOCUS:
			showFocus(((LiveSeriesFocusInfo) request.getLastResponse()).getIsOpenRemind() == 1);
			return;
		case PAY_ORDER:
			CommonWebActivity.invoke(view.getActivity(), request.getLastResponse().getBodyJsonObject().get("payUrl").getAsString(),
					context.getString(R.string.series_pay_title), LiveSeriesDetailActivity.REQUEST_CODE_GO_TO_PAY);
			return;
		default:
			break;
		}
		LiveSeriesListResp page = (LiveSeriesListResp) request.getLastResponse();
		loading = false;
		hasMore = page.isHasMore();
		view.getListView().onRefreshComplete();
		// A next page appends rows and leaves the header as it is; a first page or reload replaces
		// the rows and redraws the header from the page's series info.
		if (request.getRequestId() == NEXT_PAGE)
		{
			view.getListViewAdapter().addItems(page.getLiveList());
			view.setFootDone();
			return;
		}
		view.getListViewAdapter().setItems(page.getLiveList());
		view.setLoadDone();
		view.setFootDone();
		showSeries(page.getLiveSerieInfo());
	}

	private void showSeries(LiveSerieInfo serie)
	{
		info = serie;
		view.getSeriesBg().setImageUrl(serie.getLiveThumb(), new com.facebook.drawee.view.ZSImageOptions(), null);
		view.getBgTitle().setText(serie.getTitle());
		view.getDescribe().setText(serie.getDescription());
		view.getCount().setText(context.getString(R.string.series_count, serie.getLiveNum(), serie.getWatchCount()));
		showFocus(serie.getUserForeshowStatus() == 1);
		// The pay bar shows only for a costed series not yet paid; the sale price and countdown
		// also need an active sale.
		boolean unpaid = serie.getIsCost() && !serie.getIsPaid();
		view.getLiveSeriesDetailPayBar().setVisibility(unpaid ? View.VISIBLE : View.GONE);
		view.getSeriesPrice().setText(context.getString(R.string.series_price, serie.getPrice()));
		boolean sale = unpaid && onSale();
		view.getSeriesSalePrice().setVisibility(sale ? View.VISIBLE : View.GONE);
		view.getLayoutSeriesTime().setVisibility(sale ? View.VISIBLE : View.GONE);
		// The old countdown is stopped first so a reload after the sale ends does not leave it
		// running.
		view.getSaleCountdown().stop();
		if (sale)
		{
			view.getSeriesSalePrice().setText(context.getString(R.string.series_sale_price, serie.getSalePrice()));
			view.getSaleCountdown().initViews();
			// Counts down the time left, e.g. an end one hour away gives 3,600,000 ms.
			view.getSaleCountdown().setTotalMillis(serie.getSaleEndTime() - System.currentTimeMillis());
			view.getSaleCountdown().start();
		}
	}

	private void showFocus(boolean focus)
	{
		// Kept so isFocused reports what the button shows.
		focused = focus;
		view.getIbFocus().setText(focus ? R.string.series_followed : R.string.series_follow);
	}

	@Override
	public void onHttpError(BaseRequest request)
	{
		switch (request.getRequestId())
		{
		// Follow and order never set loading, so a failure only shows a toast.
		case FOCUS:
		case PAY_ORDER:
			ToastUtils.showToast(context, context.getString(R.string.network_error));
			return;
		// A failed next page clears loading and the footer but keeps the rows already shown.
		case NEXT_PAGE:
			loading = false;
			view.setFootDone();
			return;
		default:
			// A failed open or reload shows the empty view.
			loading = false;
			view.getListView().onRefreshComplete();
			view.showEmptyData();
		}
	}
}
