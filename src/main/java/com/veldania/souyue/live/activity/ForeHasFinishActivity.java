/*
 * Shows a background image with a back button, which closes the screen, and a second button that
 * opens PublishLiveActivity with the avatar from MySelfInfo.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.model.MySelfInfo;

/**
 * 预告已创建
 */
public class ForeHasFinishActivity extends RightSwipeActivity implements View.OnClickListener{

    public static final String EXTRA_BG_URL = "EXTRA_BG_URL";

    private ImageView bgImage;
    private ImageView backButton;
    private TextView finishButton;

    /**
     * 调用此Activity的接口
     * @param context
     * @param headUrl  页面背景图片url
     */
    public static void invoke(Context context, String headUrl) {
        Intent intent = new Intent(context, ForeHasFinishActivity.class);
        intent.putExtra(EXTRA_BG_URL, headUrl);
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_fore_finish);
        bgImage = (ImageView)findViewById(R.id.activity_skip_bg);
        backButton = (ImageView) findViewById(R.id.btn_back);
        finishButton = (TextView)findViewById(R.id.live_fore_finish_btn);
        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        final String headUrl = getIntent().getStringExtra(EXTRA_BG_URL);
        if (!TextUtils.isEmpty(headUrl)){
        }
        // The background is always set from the bundled drawable, whatever URL arrived in the
        // extras.
        bgImage.setImageResource(R.drawable.live_skip_default_error_bg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back){
            finish();
        }else if (v.getId() == R.id.live_fore_finish_btn){
            // This screen is not finished here, so it stays in the back stack under
            // PublishLiveActivity.
            PublishLiveActivity.invoke(context, MySelfInfo.getInstance().getAvatar());
        }
    }
}
