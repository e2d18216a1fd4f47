/*
 * Declares what a series detail presenter may ask of its screen. That covers the host activity and
 * the series id, three calls for the loaded, empty and footer-done states, and getters for the
 * list, its adapter and the header views it fills. The header views include the background and
 * mask images, the title, description and count, the pay bar, and the price and sale countdown
 * views.
 */
package viewinterfaces;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.live.views.CountdownView;
import com.veldania.souyue.live.views.ExpandableTextView;
import com.veldania.souyue.live.views.pulltorefresh.PullToRefreshListView;

import adapters.ForecastAdapter;

/**
 * The series detail screen as its presenter sees it: its states and the views it fills.
 */
public interface SeriesDetailView
{
	Activity getActivity();

	void setLoadDone();

	void showEmptyData();

	void setFootDone();

	PullToRefreshListView getListView();

	ForecastAdapter getListViewAdapter();

	long getLiveSerieId();

	TextView getIbFocus();

	ZSImageView getSeriesBg();

	ZSImageView getSeriesImgMask();

	TextView getBgTitle();

	ExpandableTextView getDescribe();

	TextView getCount();

	View getLiveSeriesDetailPayBar();

	View getLayoutSeriesTime();

	CountdownView getSaleCountdown();

	TextView getSeriesSalePrice();

	TextView getSeriesPrice();
}
