/*
 * Shows a web page inside a dialog sized to the screen width and the screen height minus the
 * status bar, with a loading overlay from LoadingHelper. onCreate wires the WebView, keeps every
 * navigation inside it, records each started page in currentUrl, and hides the overlay when a page
 * finishes. Without network it shows the helper's error state, and the helper's refresh callback
 * reloads the original url. Page script can call doSaveImages through the bridge named
 * "JavascriptInterface", which saves an image only while the current page is on the same host as
 * the dialog's url.
 */
package com.veldania.souyue.live.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.drawee.uil.BitmapStore;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.net.IDontObfuscate;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.utils.DensityUtils;
import http.RequestManager;

public class InviteDialog extends Dialog implements View.OnClickListener, LoadingHelper.LoadingListener {

    private static final String TAG = InviteDialog.class.getName();
    private Activity activity;
    private WebView webView;
    private final String url;
    private LoadingHelper loader;
    /**
     * Written on the UI thread by the WebViewClient and read by bridge calls, which WebView runs
     * on a separate thread; volatile makes the latest page visible there.
     */
    private volatile String currentUrl;

    public InviteDialog(Activity activity, String url) {
        super(activity, R.style.live_dialog_style);
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_view);

        webView = (WebView) findViewById(R.id.make_invite_webview);
        loader = new LoadingHelper(activity, findViewById(R.id.ll_data_loading));
        loader.setLoadingListener(this);
        loader.showLoading();
        // The bridge is registered before any loadUrl so it is present on the first page.
        webView.addJavascriptInterface(new WebViewInterface(), "JavascriptInterface");
        findViewById(R.id.close_dialog).setOnClickListener(this);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every link in this WebView and returns true, so navigation never leaves
                // the dialog.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loader.hideLoading();
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                            //启用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);        //允许js弹出窗口
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        CookieManager.getInstance().setAcceptCookie(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(100 * 1024 * 1024);//缓存最多100M
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true); // 可以读取文件缓存(manifest生效)
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        String cacheDirPath = activity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);
        Window dialogWindow = this.getWindow();
        // Attributes are edited in place after setContentView, overriding the size that the style
        // gives.
        dialogWindow.getAttributes().width = DensityUtils.getScreenWidth(getContext());
        dialogWindow.getAttributes().height = DensityUtils.getScreenHeight(getContext()) - DensityUtils.getStatusBarHeight(getContext());
        if (RequestManager.isNetworkAvailable(activity)) {
            webView.loadUrl(url);
        } else {
            loader.showNetError();
        }
    }

    @Override
    public void clickRefresh() {
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Compares hosts case-insensitively. An empty or null url on either side, or a url with no
     * host, gives false.
     */
    private boolean isSameHost(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(pageUrl).getHost());
    }

    class WebViewInterface implements IDontObfuscate {

        @JavascriptInterface
        public void doSaveImages(final String imageUrl) {
            // Checks the page currently loaded, not the image url, so an image from any host is
            // saved when the page is on the dialog's host.
            if (!TextUtils.isEmpty(imageUrl) && isSameHost(currentUrl)) {
                BitmapStore bitmapStore = new BitmapStore(activity);
                bitmapStore.saveImages(new String[]{imageUrl});
            }
        }
    }
}
