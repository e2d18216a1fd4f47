/*
 * Hosts a LiveNewListFragment for an optional srpId under a tinted title bar with the fixed title
 * 预告, and turns on right-swipe.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.fragment.LiveNewListFragment;
import com.veldania.souyue.live.utils.ViewStyles;

public class ForecastListActivity extends RightSwipeActivity {

	private LiveNewListFragment listFragment;
	private FrameLayout container;
	private ImageButton backButton;
	private TextView titleText;
	private String srpId; // 关键字名称

	/**
	 * 预告列表
	 * 
	 * @param context
	 */
	public static void invoke(Context context) {
		Intent intent = new Intent(context, ForecastListActivity.class);
		// Neither invoke adds FLAG_ACTIVITY_NEW_TASK, so callers pass an Activity context.
		context.startActivity(intent);
	}

	public static void invoke(Context context, String srpId) {
		Intent intent = new Intent(context, ForecastListActivity.class);
		intent.putExtra("srpId", srpId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forecast_list);
		// srpId is null when the screen was started through the one-argument invoke, and that null
		// goes to the fragment unchanged.
		srpId = getIntent().getStringExtra("srpId");
		titleText = (TextView) findViewById(R.id.tv_live_series);
		container = (FrameLayout) findViewById(R.id.forecast_container);
		backButton = (ImageButton) findViewById(R.id.goBack);
		FragmentManager manager = getSupportFragmentManager();
		// The fragment is created from the number 3 and the srpId, then added to the container
		// under the tag "forecast".
		listFragment = LiveNewListFragment.newInstanceWithSrpId(3, srpId);
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(R.id.forecast_container, listFragment, "forecast");
		transaction.show(listFragment);
		transaction.commit();
		// The back icon is tinted using a normal drawable and a selected drawable.
		ViewStyles.setTintedBackIcon(ForecastListActivity.this,
				backButton, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		RelativeLayout titleView = (RelativeLayout) findViewById(R.id.self_create_titlebar);
		// The color comes from a string resource. Color.parseColor throws IllegalArgumentException
		// if that string is not a valid color.
		titleView.setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));
		setRightSwipeEnabled(true);
		Intent intent = getIntent();
		// The title is the same fixed text whether or not a srpId was given.
		titleText.setText("预告");
		titleText.setTextColor(ViewStyles.getBarCenterTitleColor(this));
	}

}
