/*
 * Hosts a CommunityLiveFragment for the srpId from the Intent, shows the keyword as the title, and
 * turns on right-swipe.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.fragment.CommunityLiveFragment;

public class CommunityListActivity extends RightSwipeActivity {

    private CommunityLiveFragment liveFragment;
    private FrameLayout container;
    private ImageButton backButton;
    private TextView titleText;
    private String srpId; // 关键字名称
    private String keyword;

    /**
     * The extras are written under the keys "srpId" and "keyword", which onCreate reads back with
     * the same strings.
     */
    public static void invoke(Context context, String srpId, String keyWord) {
        Intent intent = new Intent(context, CommunityListActivity.class);
        intent.putExtra("srpId", srpId);
        intent.putExtra("keyword", keyWord);
        if (!(context instanceof Activity)) {
			// In order to start Activity from Context which isn't Activity
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forecast_list);
        srpId = getIntent().getStringExtra("srpId");
        keyword = getIntent().getStringExtra("keyword");
        titleText = (TextView) findViewById(R.id.tv_live_series);
        container = (FrameLayout) findViewById(R.id.forecast_container);
        backButton = (ImageButton) findViewById(R.id.goBack);
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is given the srpId before the transaction commits. It is added to the
        // container under the tag "CommunityLive".
        liveFragment = CommunityLiveFragment.newInstance(this);
        liveFragment.setSrpId(srpId);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.forecast_container, liveFragment, "CommunityLive");
        transaction.show(liveFragment);
        transaction.commit();
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onBackPressed goes through the normal back handling rather than calling finish
                // directly.
                onBackPressed();
            }
        });
        setRightSwipeEnabled(true);
        Intent intent = getIntent();
        // A null keyword leaves the title that the layout already holds.
        if (keyword != null) {
            titleText.setText(keyword);
        }
    }

}
