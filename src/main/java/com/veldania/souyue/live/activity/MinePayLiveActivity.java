/*
 * Shows a title-bar screen whose list is a LiveNewListFragment built with the argument 5 and
 * placed into the fl_live_series container. onCreate adds the fragment, then sets the title from
 * the mine_pay_live string, the bar title colour, a tinted back icon and the bar background from
 * titlebar_bg_color. invoke is the start point shown.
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

/**
 * 我购买的直播列表页
 */
public class MinePayLiveActivity extends BaseActivity{
    private FrameLayout fragmentContainer;
    private TextView titleView;
    private ImageButton backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_series_list);
        titleView = (TextView) findViewById(R.id.tv_live_series);
        backButton = (ImageButton) findViewById(R.id.goBack);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_live_series);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // replace drops any fragment already in the container before the new list is added.
        fragmentTransaction.replace(R.id.fl_live_series, LiveNewListFragment.newInstance(5));
        fragmentTransaction.commit();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the title-bar back button through onBackPressed, so it behaves like the
                // system back key.
                onBackPressed();
            }
        });
        titleView.setText(getResources().getString(R.string.mine_pay_live));
        titleView.setTextColor(ViewStyles.getBarCenterTitleColor(this));
        // Tints the back icon with separate normal and selected drawables.
        ViewStyles.setTintedBackIcon(this, backButton, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
        ((RelativeLayout)findViewById(R.id.self_create_titlebar)).setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));
    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so callers should pass a context that can start activities
     * without a new task, such as an Activity.
     */
    public static void invoke(Context context){
        Intent intent = new Intent(context, MinePayLiveActivity.class);
        context.startActivity(intent);
    }
}
