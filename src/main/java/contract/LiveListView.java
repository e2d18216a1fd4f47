package contract;

import android.widget.LinearLayout;

import com.veldania.souyue.live.views.customviews.ForeshowBannerView;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshListView;

import adapters.ForecastAdapter;

/**
 * A community's live list as its presenter fills it: the list and its rows, the header with the
 * forecast banner and the empty image, the loading view and the footer.
 */
public interface LiveListView
{
	PullToRefreshListView getListView();

	/**
	 * The rows' adapter, which the presenter fills.
	 */
	ForecastAdapter getAdapter();

	void showData();

	/**
	 * The empty counterpart of showData.
	 */
	void showNoData();

	void hideLoading();

	void showLoading();

	void hideFooter();

	/**
	 * The header that holds the forecast banner and the empty image.
	 */
	LinearLayout getHeaderLayout();

	ForeshowBannerView getReservationBanner();

	void hideEmptyImage();
}
