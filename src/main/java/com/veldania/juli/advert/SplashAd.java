/*
 * Shows a full-screen splash advert picked from cached advert data and reports its lifecycle to
 * AppData. show() runs showSplash() only when monitor params exist, and showSplash() either asks
 * AppData for fresh data or parses one cached AdvertBean and loads its image. Once the image has
 * loaded, the advert is prepared, and loadLayout() builds an image with a skip button, starts the
 * countdown and notifies onReceivedAd. viewToWindow() then adds the layout as a window. A click,
 * the skip button or the end of the countdown all lead to hidden(), which notifies onFinishAd,
 * removes the window and cancels the timer.
 */
package com.veldania.juli.advert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.veldania.juli.application.JuliInit;
import com.veldania.juli.bean.AdvertBean;
import com.veldania.juli.bean.MonitorParams;
import com.veldania.juli.download.JuliDownLoadManager;
import com.veldania.juli.request.report.AppData;
import com.veldania.juli.ui.activity.JuliWebViewActivity;
import com.veldania.juli.util.MResource;
import com.veldania.juli.util.PreferenceUtils;
import com.veldania.juli.util.TelephonyInfo;

import java.util.List;
import java.util.Map;

/**
 * Each AppData call is preceded by setYDYData, so reports carry this instance's monitor params
 * even when another advert has replaced them on the shared singleton.
 */
public class SplashAd extends BaseAdvert implements AppData.AppDataListener {
    private String adAppId;
    private AdvertBean advertBean;
    private CountDownTimer countDownTimer;
    private Context context;
    private ImageView mImageView;
    private RelativeLayout mRelativeLayout;
    public SplashListener splashListener;
    private TextView textView;
    private String Tag = "SplashAd";
    private MonitorParams ydyParams = null;
    private WindowManager wm = null;

    public interface SplashListener {
        void onFailedToReceivedAd(SplashAd splashAd, String msg);

        void onFinishAd(SplashAd splashAd);

        void onReceivedAd(SplashAd splashAd);
    }

    /**
     * Registers this instance as the AppData listener, so AppData errors reach onError and then
     * the splash listener.
     */
    public SplashAd(Context context, MonitorParams monitorParams) {
        this.context = context;
        this.ydyParams = monitorParams;
        AppData.getInstance().setYDYData(this.ydyParams);
        AppData.getInstance().setAppDataListener(this);
    }

    public void showSplash() {
        // With an empty cache, this only requests refreshed data for JuliInit.appId and returns
        // without telling the splash listener anything.
        Map<String, String> cacheData = PreferenceUtils.getCacheData(this.context);
        if (cacheData == null || cacheData.isEmpty()) {
            AppData.getInstance().setYDYData(this.ydyParams);
            AppData.getInstance().setAdFlushData(this.context, JuliInit.appId, 1);
            return;
        }
        this.adAppId = getAdAppId(cacheData);
        // The keys are joined by getAdAppId and split again, and the index is drawn from 0 to
        // size-1. For example, with 3 entries and Math.random() at 0.7, 0.7*3 = 2.1 gives index 2.
        String[] split = this.adAppId.split("_");
        String cacheVal = cacheData.get(split[(int) (Math.random() * cacheData.size())]);
        this.advertBean = new Gson().fromJson(cacheVal, AdvertBean.class);
        // The code "2001" is reported both when the bean or its image URL is missing and when the
        // image fails to load.
        if (this.advertBean == null || this.advertBean.getImg_url() == null) {
            if (getSplashListener() != null) {
                getSplashListener().onFailedToReceivedAd(this, "2001");
            }
            return;
        }
        this.advertBean.setAdposition(10);
        this.mImageView = new ImageView(this.context);
        AppData.imgloader.displayImage(this.advertBean.getImg_url(), this.mImageView, AppData.options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (SplashAd.this.getSplashListener() != null) {
                    SplashAd.this.getSplashListener().onFailedToReceivedAd(SplashAd.this, "2001");
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // The context is cast to Activity, so it must be one. A finishing activity gets no
                // window and no show report.
                if (((Activity) SplashAd.this.context).isFinishing()) {
                    return;
                }
                SplashAd.this.prepareAdvert();
                AppData.getInstance().setYDYData(SplashAd.this.ydyParams);
                AppData.getInstance().setAdShowData(SplashAd.this.advertBean, 1);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Without monitor params nothing happens, and no listener callback is made.
     */
    public void show() {
        if (this.ydyParams != null) {
            showSplash();
        }
    }

    /**
     * Reads the advert's splash-click flag, so advertBean must already have been parsed by
     * showSplash.
     */
    @Override
    public boolean isInitListener() {
        return this.advertBean.isSplashClick();
    }

    @Override
    public boolean isDislogDismiss() {
        return false;
    }

    @Override
    public void loadLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mImageView.setLayoutParams(layoutParams);
        // The button is 40dp high and 80dp wide, with 23dp top and right margins. At a density of
        // 2.0 that is 80px by 160px, with margins of 46px.
        int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, this.context.getResources().getDisplayMetrics());
        int buttonMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23.0f, this.context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.rightMargin = buttonMargin;
        buttonParams.topMargin = buttonMargin;
        this.textView = new TextView(this.context);
        this.textView.setText("跳过 >");
        this.textView.setTextColor(Color.parseColor("#ffffff"));
        // Unit 2 is sp, so the text size follows the user's font scale; unit 0 sets the result
        // in pixels.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5.0f, this.context.getResources().getDisplayMetrics()));
        this.textView.setGravity(Gravity.CENTER);
        this.textView.setWidth(buttonHeight * 2);
        this.textView.setHeight(buttonHeight);
        this.textView.setBackgroundResource(MResource.getIdentifierByName(this.context, "drawable", "close_win"));
        this.textView.setLayoutParams(buttonParams);
        this.mRelativeLayout = new RelativeLayout(this.context);
        this.mRelativeLayout.addView(this.mImageView);
        this.mRelativeLayout.addView(this.textView);
        // The skip listener and the timer start here, before the window is added. onReceivedAd
        // therefore fires while the layout is not yet on screen.
        initSplashListener();
        countDown();
        if (getSplashListener() != null) {
            getSplashListener().onReceivedAd(this);
        }
    }

    @Override
    public void viewToWindow() {
        this.wm = (WindowManager) this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // On devices whose name contains "MI", the window is a toast type and the status bar is
        // hidden. Other devices get a system error window type.
        if (!TextUtils.isEmpty(TelephonyInfo.getDeviceName()) && TelephonyInfo.getDeviceName().contains("MI")) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                this.mRelativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        }
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.wm.addView(this.mRelativeLayout, layoutParams);
        AppData.getInstance().setYDYData(this.ydyParams);
        // The display report uses the joined key string adAppId, not the single key that was
        // picked.
        AppData.getInstance().setAdFlushData(this.context, this.adAppId, 1);
    }

    /**
     * Joins every key with "_" and drops the trailing separator, so keys "a" and "b" give "a_b".
     * An empty map would make substring(0, -1) throw, which is why showSplash checks for emptiness
     * first.
     */
    public String getAdAppId(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey() + "_");
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    @Override
    public void initListener() {
        this.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SplashAd.this.advertBean != null) {
                    // A "download" advert starts a download of event_url and sends a download
                    // report, and a "web" advert opens event_url in JuliWebViewActivity. Every
                    // click, of any type, then sends a click report and hides the splash.
                    if ("download".equals(SplashAd.this.advertBean.getType())) {
                        JuliDownLoadManager.getInstance(SplashAd.this.context).download(SplashAd.this.advertBean.getEvent_url());
                        AppData.getInstance().setYDYData(SplashAd.this.ydyParams);
                        AppData.getInstance().setAdDownloadData(SplashAd.this.advertBean, 1);
                    } else if ("web".equals(SplashAd.this.advertBean.getType())) {
                        JuliWebViewActivity.launch(SplashAd.this.context, SplashAd.this.advertBean.getEvent_url());
                    }
                    AppData.getInstance().setYDYData(SplashAd.this.ydyParams);
                    AppData.getInstance().setAdClickData(SplashAd.this.advertBean, 1);
                    SplashAd.this.hidden();
                }
            }
        });
    }

    /**
     * Sets the inherited duration read by countDown(), so it only has an effect if called before
     * loadLayout() runs. It returns this, so calls can be chained.
     */
    public SplashAd setShowTimes(long millis) {
        this.millis = millis;
        return this;
    }

    @Override
    public void onSuccess(List list) {
    }

    /**
     * Forwards AppData failures unchanged as the message of onFailedToReceivedAd.
     */
    @Override
    public void onError(String msg) {
        if (getSplashListener() != null) {
            getSplashListener().onFailedToReceivedAd(this, msg);
        }
    }

    public void initSplashListener() {
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SplashAd.this.hidden();
            }
        });
    }

    public void countDown() {
        // The one-second ticks do nothing. Only onFinish matters, and it hides the splash after
        // millis.
        this.countDownTimer = new CountDownTimer(this.millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                SplashAd.this.hidden();
            }
        }.start();
    }

    /**
     * The system UI is restored first. Then the listener is told, and only then is the window
     * removed.
     */
    public void hidden() {
        if (!TextUtils.isEmpty(TelephonyInfo.getDeviceName()) && TelephonyInfo.getDeviceName().contains("MI") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.mRelativeLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        if (getSplashListener() != null) {
            getSplashListener().onFinishAd(this);
        }
        // Nulling wm makes the removal happen once. A later call still notifies onFinishAd again.
        if (this.wm != null && this.mRelativeLayout != null) {
            this.wm.removeView(this.mRelativeLayout);
            this.wm = null;
        }
        // Cancelling the timer stops onFinish from calling hidden() a second time after a click or
        // skip.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    public SplashListener getSplashListener() {
        return this.splashListener;
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }
}
