/*
 * Shows a live preview page: a WebView that loads the given URL, a title, a countdown to the start
 * time, a reservation button and, for hosts, a start-live button. All inputs arrive as intent
 * extras written by the invoke overloads through putInvokeExtras. Tapping the reservation area
 * sends an open or cancel reminder request, and onHttpResponse matches the request id, flips
 * hasOpenRemind, sends a local broadcast with the new state and redraws the button. The start-live
 * button asks for confirmation in a LiveDialog and then opens the publish screen or the meeting
 * push screen, depending on liveType.
 */
package com.veldania.souyue.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.RightSwipeActivity;
import com.veldania.souyue.live.model.MySelfInfo;
import com.veldania.souyue.live.net.BaseRequest;
import com.veldania.souyue.live.net.HttpCallback;
import com.veldania.souyue.live.net.req.LiveRequestSender;
import com.veldania.souyue.live.utils.LiveEventReporter;
import com.veldania.souyue.live.views.CountdownView;
import com.veldania.souyue.live.views.LiveDialog;

public class LiveWebActivity extends RightSwipeActivity implements View.OnClickListener, HttpCallback {

    /**
     * Keys that putInvokeExtras and invoke write and that onCreate reads back.
     */
    public static final String EXTRA_TIME = "EXTRA_TIME";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_URL = "EXTRA_URL";
    public static final String EXTRA_ISHOST = "EXTRA_ISHOST";
    public static final String EXTRA_FOREID = "EXTRA_FOREID";
    public static final String EXTRA_HAS_OPEN_REMIND = "EXTRA_HAS_OPEN_REMIND";//是否已经设置了提醒
    public static final String EXTRA_JUMP_FROM = "EXTRA_JUMP_FROM";
    public static final String EXTRA_LIVE_TYPE = "EXTRA_LIVE_TYPE";
    /**
     * Sentinel for invoke: instead of being stored as EXTRA_LIVE_TYPE it sets EXTRA_JUMP_FROM to
     * "push", so onCreate falls back to liveType 1 and the reservation tap does nothing.
     */
    public static final int TYPE_PUSH = 9999;//代表是从push出进入webview

    private WebView webView;
    private TextView titleView;
    private View backButton;
    private String title, url;
    private long time;
    private boolean isHost;
    private View startLiveButton, forecastContent;
    private TextView forecastButton;
    private String foreId;//预告ID
    private boolean hasOpenRemind;//是否已经设置了提醒
    private FrameLayout holdPlace;
    private String jumpFrom;//跳转来源  --- 主要是判断是否是从push进入
    private CountdownView countdownView;
    /**
     * Read with a default of 1; on confirm, 1 opens PublishLiveActivity and any other value opens
     * LiveMeetingPushActivity.
     */
    int liveType;
    /**
     * Holds the confirmation dialog so that showDialog can skip while it is showing and onDestroy
     * can dismiss it.
     */
    LiveDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_web);

        setRightSwipeEnabled(true);
        countdownView = (CountdownView) findViewById(R.id.forecast_countdown);
        // initViews is called before the countdown is given a duration and started later in
        // onCreate.
        countdownView.initViews();

        webView = (WebView) findViewById(R.id.live_web_content);
        startLiveButton = findViewById(R.id.start_live);
        startLiveButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.live_title);
        backButton = findViewById(R.id.live_web_back);
        backButton.setOnClickListener(this);
        forecastButton = (TextView) findViewById(R.id.fore_btn);
        holdPlace = (FrameLayout) findViewById(R.id.fore_hold_place);
        forecastContent = findViewById(R.id.fore_btn_content);
        forecastContent.setOnClickListener(this);
        // Scripts may run and open windows, and the page keeps its wide viewport while all zooming
        // is turned off.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(false);
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportMultipleWindows(true);
        // CookieManager is a process-wide singleton, so cookies are accepted for every WebView in
        // the app, not only this one.
        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new LiveWebViewClient(this));

        Intent data = getIntent();
        title = data.getStringExtra(EXTRA_TITLE);
        url = data.getStringExtra(EXTRA_URL);
        isHost = data.getBooleanExtra(EXTRA_ISHOST, false);
        // Defaults to now, so without the extra the remaining time computed below is zero or less.
        time = data.getLongExtra(EXTRA_TIME, System.currentTimeMillis());
        foreId = data.getStringExtra(EXTRA_FOREID);
        hasOpenRemind = data.getBooleanExtra(EXTRA_HAS_OPEN_REMIND,false);
        jumpFrom = data.getStringExtra(EXTRA_JUMP_FROM);
        liveType = data.getIntExtra(EXTRA_LIVE_TYPE, 1);
        // Hosts see the start button for types 1 and 2; any other type, and every non-host, hides
        // it. A push launch never stores a type, so a host arriving from push reads 1 and still
        // sees it.
        if (liveType == 2 && isHost)
            startLiveButton.setVisibility(View.VISIBLE);
        else if (liveType == 1 && isHost)
            startLiveButton.setVisibility(View.VISIBLE);
        else
            startLiveButton.setVisibility(View.GONE);

        // Hosts get neither the reservation button nor its placeholder, so the toggle below is
        // only reachable by viewers.
        if (isHost) {
            forecastButton.setVisibility(View.GONE);
            holdPlace.setVisibility(View.GONE);
        }
        webView.loadUrl(url);
        titleView.setText(title);
        // Example: a start time 60000 ms ahead starts a 60000 ms countdown with a finish listener;
        // a start time already past hides the whole counter and attaches no listener.
        if (time - System.currentTimeMillis() < 0) {
            findViewById(R.id.counter_layout).setVisibility(View.GONE);
        } else {
            countdownView.setTotalMillis(time - System.currentTimeMillis());
            countdownView.start();
            countdownView.setCountdownListener(new CountdownFinishListener(this));
        }
        // Draws the button from the hasOpenRemind value passed by the caller, before any request
        // has answered.
        updateForecastButton();
    }

    private void updateForecastButton() {
        // Each state sets text, colour and background together, so both branches must change all
        // three.
        if (hasOpenRemind) {
            forecastButton.setText("已预约");
            forecastButton.setTextColor(Color.parseColor("#959595"));
            forecastButton.setBackgroundResource(R.drawable.live_forecast_appointment_bg_shape_pressed);
        } else {
            forecastButton.setText("预约");
            forecastButton.setTextColor(Color.parseColor("#434343"));
            forecastButton.setBackgroundResource(R.drawable.live_forecast_appointment_bg_shape_normal);
        }
    }

    /**
     * Sets no jump source, no type and no FLAG_ACTIVITY_NEW_TASK, so onCreate reads liveType 1 and
     * the context must be able to start activities without a new task, such as an Activity.
     */
    public static void invoke(Context context, String url, long time, String title, boolean ishost, String foreId, boolean hasOpenRemind) {
        Intent intent = new Intent();
        putInvokeExtras(context, intent, url, time, title, ishost, foreId, hasOpenRemind);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK, so this overload can also be called with a non-Activity
     * context.
     */
    public static void invoke(Context context, String url, long time, String title, boolean ishost, String foreId, boolean hasOpenRemind, int liveType) {
        Intent intent = new Intent();
        if (liveType == TYPE_PUSH) {
            intent.putExtra(EXTRA_JUMP_FROM, "push");
        } else {
            intent.putExtra(EXTRA_LIVE_TYPE, liveType);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        putInvokeExtras(context,intent, url, time, title, ishost, foreId, hasOpenRemind);
    }
    /**
     * Sets the target class and the common extras, then starts the activity; both invoke overloads
     * end here.
     */
    private static void putInvokeExtras(Context context, Intent intent, String url, long time, String title, boolean ishost, String foreId, boolean hasOpenRemind){
        intent.setClass(context, LiveWebActivity.class);
        intent.putExtra(EXTRA_TIME, time);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_ISHOST, ishost);
        intent.putExtra(EXTRA_FOREID, foreId);
        intent.putExtra(EXTRA_HAS_OPEN_REMIND,hasOpenRemind);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == startLiveButton.getId()) {
            showDialog(context, title, foreId);
        } else if (v.getId() == forecastContent.getId()) {
            // Launches from push skip both the request and the click report, so the reservation
            // area does nothing there.
            if (TextUtils.isEmpty(jumpFrom) || !TextUtils.equals("push", jumpFrom)) {//不是从push进来
                // 1045043: 取消预约提醒请求, 696883: 预约提醒请求
                if (hasOpenRemind)
                    LiveRequestSender.cancelRemind(context, 1045043, this, foreId);
                else
                    LiveRequestSender.openRemind(context, 696883, this, foreId);
                // Reported on each tap, before the request has answered and whether or not it
                // succeeds.
                LiveEventReporter.reportBespeakClick(this);
            }
        }
    }

    /**
     * Returns early while a dialog is showing, so repeated taps do not stack dialogs; otherwise a
     * new dialog replaces the old one.
     */
    protected void showDialog(final Context context, final String title, final String foreId) {
        if(dialog == null)
            dialog = new LiveDialog(context, R.layout.live_dialog_dark);
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new LiveDialog(context, R.layout.live_dialog_dark);
        Button cancel = (Button) dialog.findViewById(R.id.dialog_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm);
        TextView message = (TextView) dialog.findViewById(R.id.dialog_message_info);
        message.setText(context.getResources().getString(R.string.live_forecast_start));
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new DialogCancelClickListener());
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the meeting path foreId must be a decimal integer string, or Integer.parseInt
                // throws before the dialog is dismissed.
                if(liveType == 1)
                    PublishLiveActivity.invoke(context, MySelfInfo.getInstance().getAvatar(), title, foreId);
                else
                    LiveMeetingPushActivity.invoke(context, Integer.parseInt(foreId));
                dialog.dismiss();
            }
        });
        // Skips showing when the activity is already finishing, so the dialog is not attached to a
        // closing window.
        if(!isFinishing())
            dialog.show();
    }

    class DialogCancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that it keeps no ticking work after the page is gone.
        countdownView.stop();
        if(dialog != null){
            // Any exception from dismissing during teardown is swallowed, so onDestroy always
            // completes.
            try{
            dialog.dismiss();
            }catch (Exception e){

            }
        }
    }

    @Override
    public void onHttpResponse(BaseRequest response) {
        // Broadcast states are 0 after a cancel response and 1 after an open response.
        if (response.getRequestId() == 1045043) {
            hasOpenRemind = false;
            sendStateBroadcast(0);
        } else if (response.getRequestId() == 696883) {
            hasOpenRemind = true;
            sendStateBroadcast(1);
        }
        // Runs for every response, so an unmatched request id just redraws the unchanged state.
        updateForecastButton();
    }

    private void sendStateBroadcast(int state) {
        // Sent through LocalBroadcastManager, so only receivers in this process registered for
        // "ACTION_CHANGE_STATE" get the state together with the forecast id.
        Intent intent = new Intent("ACTION_CHANGE_STATE");
        intent.putExtra("state", state);
        intent.putExtra("id", foreId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Failed requests leave hasOpenRemind and the button unchanged.
     */
    @Override
    public void onHttpError(BaseRequest response) {

    }
}
