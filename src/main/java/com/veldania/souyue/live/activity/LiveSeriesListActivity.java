/*
 * Screen that hosts a LiveNewListFragment, created with argument 4, in its frame container under a
 * title bar. The title bar has a back button, a fixed title string and colors taken from
 * ViewStyles and a string resource. All list content and loading live in the fragment; the
 * activity only sets up the frame and the bar.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.fragment.LiveNewListFragment;
import com.veldania.souyue.live.utils.ViewStyles;

public class LiveSeriesListActivity extends BaseActivity {

    private TextView titleView;
    private ImageButton backButton;
    private FrameLayout seriesContainer;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, LiveSeriesListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_series_list);
        titleView = (TextView) findViewById(R.id.tv_live_series);
        backButton = (ImageButton) findViewById(R.id.goBack);
        seriesContainer = (FrameLayout) findViewById(R.id.fl_live_series);

        // replace runs on every onCreate, so after the activity is recreated, a fragment restored
        // by the fragment manager is swapped for a new instance.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_live_series,LiveNewListFragment.newInstance(4));
        transaction.commit();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button acts the same as the system back key.
                onBackPressed();
            }
        });
        titleView.setText(getResources().getString(R.string.notice_live));

        titleView.setTextColor(ViewStyles.getBarCenterTitleColor(this));
        ViewStyles.setTintedBackIcon(this, backButton, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        // 设置titlebar背景色
        RelativeLayout titlebar = (RelativeLayout) findViewById(R.id.self_create_titlebar);
        // Color.parseColor throws IllegalArgumentException if the string resource is not a valid
        // color.
        titlebar.setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));
    }

}
