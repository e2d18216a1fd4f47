/*
 * Hosts a three-tab pager of short-video lists (latest, hot, follow), each page a
 * WrestleShortVedioFragment given its type and the current user id. onViewCreated registers a
 * font-size receiver, styles the tab strip, builds the pages and binds adapter, pager and strip,
 * then opens the middle tab. Selecting a tab loads that page's data the first time. Tapping either
 * record control broadcasts startRecordAction when logged in, otherwise opens login. The static
 * needRefresh flag, checked in onResume, switches to the follow tab once. The receiver registered
 * in onViewCreated is unregistered in onDestroy.
 */
package com.veldania.souyue.wrestle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.veldania.souyue.R;
import com.veldania.souyue.circle.view.PagerSlidingTabStrip;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.fragment.BlogFragment;
import com.veldania.souyue.fragment.SRPFragment;
import com.veldania.souyue.ui.CustomViewPager;
import com.veldania.souyue.ui.ViewPagerWithTips;
import com.veldania.souyue.utils.ActivityHelper;
import com.veldania.souyue.utils.ActivityNavigator;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

import config.AppConfig;
import resources.LayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */
public class WrestleDynamicFragment extends BaseTabFragment implements View.OnClickListener{

	/**
	 * When true, the next onResume clears it and moves the pager to index 2, the follow tab.
	 */
	public static boolean needRefresh = false;
	/**
	 * Action sent by onClick to ask for recording; prefixed with the package name from AppConfig.
	 */
	public static String startRecordAction = AppConfig.getPackageName() + ".startrecord";
	
	private PagerSlidingTabStrip tabStrip;
	private CustomViewPager viewPager;
	private ImageView shadowImage;
	private WrestleFragmentPagerAdapter pagerAdapter;
	private View rootView;
	
	private List<String> titleList = new ArrayList<String>();
	/**
	 * Pages in tab order; index i matches titleList, typeNames and the pager position.
	 */
	ArrayList<SRPFragment> fragmentList = new ArrayList<SRPFragment>();
	
	protected PreferenceUtils2 themeManager = PreferenceUtils2.getInstance();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Resize mode makes the window shrink to fit when the soft keyboard opens.
		this.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		rootView = inflater.inflate(LayoutUtils.resolveLayout(R.layout.wrestle_dynamic_fragment), container, false);
		return rootView;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
        getActivity().registerReceiver(updateReceiver, updateFilter);
        
		// Views are found through rootView, which onCreateView stored before this runs.
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.gctv_index_indicator);
		tabStrip.setTextColorResource(R.color.white);
		tabStrip.setIndicatorColorResource(R.color.wrestle_text_selected_color_red);
		tabStrip.setSelectedTextColor(getResources().getColor(R.color.wrestle_text_selected_color_red));
		tabStrip.setTextSize(getResources().getDimensionPixelSize(R.dimen.space_17));
		tabStrip.setUnderlineHeight(getResources().getDimensionPixelOffset(R.dimen.space_2));
		tabStrip.setIndicatorHeight(getResources().getDimensionPixelOffset(R.dimen.space_2));
		tabStrip.setUnderlineColorResource(R.color.transparent);
		viewPager = (CustomViewPager) rootView.findViewById(R.id.gctv_index_viewpager);
		
		shadowImage = (ImageView) rootView.findViewById(R.id.gctv_index_shadowImg);
		rootView.findViewById(R.id.gctv_index_shadowText).setOnClickListener(this);
		shadowImage.setOnClickListener(this);
		YdyptViewStyler.applyHeadBackground(rootView.findViewById(R.id.circle_index_indicator_father));
		
		// Assigned to the tab strip's public field, not added to the view pager.
		tabStrip.pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {

				if (null != fragmentList && fragmentList.size() > 0) {
					final SRPFragment fragment = fragmentList.get(index);
					if (fragment instanceof BlogFragment) {
					}
				}
				// load the newly selected page unless it has already loaded its data
				SRPFragment currentFragment = getCurrentFragment();
				// dataLoaded stops reloads on revisits, e.g. the first visit to latest loads it
				// and returning later does not; MySharesFragment and ChatRoomFragment pages are
				// never loaded here.
				if (!currentFragment.dataLoaded
						&& !(currentFragment instanceof com.veldania.souyue.fragment.MySharesFragment)
						&& !(currentFragment instanceof com.veldania.souyue.fragment.ChatRoomFragment)) {
					currentFragment.loadData();
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		};

		// The tip callback forwards to onBackPressClick, which does nothing in this class.
		viewPager.setOnPageTipListener(new ViewPagerWithTips.OnPageTipListener() {
			@Override
			public void onPageTip() {
				onBackPressClick(null);
			}
		});

		viewPager.setOnPageTipDismissListener(new ViewPagerWithTips.OnPageTipDismissListener() {
			@Override
			public void onPageTipDismiss() {

			}
		});
		
		// The child fragment manager is used because the pages live inside this fragment.
		pagerAdapter = new WrestleFragmentPagerAdapter(getChildFragmentManager());
		ActivityHelper.initialize(hostActivity);
		// Both lists are fields, so they are cleared to avoid duplicate pages if the view is
		// created again.
		fragmentList.clear();
		titleList.clear();
		// The bound 3 matches the length of titleNames and typeNames; for i = 1 the page gets type
		// "hot" and the second title.
		for (int i = 0; i < 3; i++) {
			String typeString = typeNames[i];
			final WrestleShortVedioFragment shortVideoFragment = new WrestleShortVedioFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type", typeString);
			// The user id is read once, at page creation.
			bundle.putString("userId", UserManager.getInstance().getUserId());
			shortVideoFragment.setArguments(bundle);
			fragmentList.add(shortVideoFragment);
			titleList.add(titleNames[i]);
		}
		
		if (null != fragmentList && fragmentList.size() > 0) {
			pagerAdapter.setFragments(fragmentList);
			pagerAdapter.setTitles(titleList);
			pagerAdapter.notifyDataSetChanged();
			viewPager.setAdapter(pagerAdapter);
			// The strip is bound after the pager has its adapter, so it can read the page titles.
			tabStrip.setViewPager(viewPager);
			// Index 1 opens the hot tab first.
			viewPager.setCurrentItem(1);
			
		}
		
	}
	
	/**
	 * Parallel arrays: titleNames[i] labels the tab whose page is given typeNames[i].
	 */
	private String[] titleNames = {"最新","热门","关注"};
	private String[] typeNames = {"latest","hot","follow"};
	
    public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gctv_index_shadowText:
			// Both record controls clear the shared isPlaying flag before broadcasting or opening
			// login.
			WrestleShortVedioFragment.isPlaying = false;
			if (ActivityNavigator.isLogin()) {
				Intent intent = new Intent();
				intent.setAction(startRecordAction);
				getActivity().sendBroadcast(intent);
			} else {
				ActivityNavigator.gotoLogin(hostActivity);
			}
			break;
		// Same behaviour as the text control above.
		case R.id.gctv_index_shadowImg:
			WrestleShortVedioFragment.isPlaying = false;
			if (ActivityNavigator.isLogin()) {
				Intent intent = new Intent();
				intent.setAction(startRecordAction);
				getActivity().sendBroadcast(intent);
			} else {
				ActivityNavigator.gotoLogin(hostActivity);
			}
			break;

		default:
			break;
		}
	}
	
    private UpdateBroadCastRecever updateReceiver = new UpdateBroadCastRecever();
    /**
     * Only "update_font" broadcasts reach the receiver; onReceive still checks the action.
     */
    private IntentFilter updateFilter = new IntentFilter("update_font");
	public class UpdateBroadCastRecever extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// pagerAdapter is null until onViewCreated has built it, so earlier broadcasts are
			// ignored.
			if (null != pagerAdapter) {
				if ("update_font".equals(action)) {
					Log.d("callback", "-------------刷新字体大小");
					// Because getItemPosition returns POSITION_NONE, this makes the pager drop and
					// re-add each page, rebuilding its view with the new font size.
					pagerAdapter.notifyDataSetChanged();
				}
			}
		}
	}	
	/**
	 * Returns null when the lookup or cast throws, for example before pagerAdapter exists; the
	 * exception is swallowed.
	 */
	final SRPFragment getCurrentFragment() {
		SRPFragment fragment = null;
		try {
			fragment = (SRPFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
		} catch (Exception e) {
		}
		return fragment;
	}
	
	public void onBackPressClick(View view) {}
	
	/**
	 * Holds the lists passed to setFragments and setTitles; both must be set before the adapter is
	 * given to the pager.
	 */
	final class WrestleFragmentPagerAdapter extends FragmentPagerAdapter {
		private List<SRPFragment> fragments;
		private List<String> titles;

		WrestleFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int i) {
			return fragments.get(i);
		}

		@Override
		public final int getCount() {
			return fragments.size();
		}

		@Override
		public final CharSequence getPageTitle(int i) {
			return titles.get(i);
		}

		@Override
		public final int getItemPosition(Object object) {
			// POSITION_NONE tells ViewPager that every page has changed, so notifyDataSetChanged
			// recreates all of them.
			return PagerAdapter.POSITION_NONE;
		}

		public final void setFragments(List<SRPFragment> list) {
			this.fragments = list;
		}

		public final void setTitles(List<String> list) {
			this.titles = list;
		}
	
	}
	
    @Override
    public void onResume() {
        super.onResume();
        if(WrestleDynamicFragment.needRefresh)
        {
			WrestleDynamicFragment.needRefresh = false;
			// Index 2 is the follow tab.
			viewPager.setCurrentItem(2);
        }
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Unregistering throws IllegalArgumentException if the receiver is not registered; the
			// catch keeps onDestroy from failing.
			getActivity().unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only delegates to the base class; no request codes are handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
