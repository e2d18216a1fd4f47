/*
 * Hosts one bottom tab of the main screen as a full-page web view whose address comes from the tab
 * bar configuration or a "tabUrl" argument, with user, device, network and location parameters
 * added as a query string. loadPage builds and loads that address, and is called on create, on
 * every resume and on tab reselect; it skips reloading while the same user stays signed in and
 * nothing has been published. A WebViewClient uses the pageLoaded, redirecting and refreshing
 * flags to choose which link clicks load inside this view and which open in a new page. Clicks
 * reported from page JavaScript arrive in onJSClick and lead to login, publishing, mall payment or
 * order pages, and HTTP results are handled by request id in onHttpResponse.
 */
package com.veldania.souyue.ydypt.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.tuita.sdk.SdkUtils;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.activity.MainActivity;
import com.veldania.souyue.circle.activity.PublishActivity;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.fragment.BaseTabFragment;
import com.veldania.souyue.module.JSClick;
import com.veldania.souyue.module.SearchResultItem;
import com.veldania.souyue.module.User;
import com.veldania.souyue.net.ApiResponse;
import com.veldania.souyue.net.NetParams;
import com.veldania.souyue.net.NetworkState;
import com.veldania.souyue.net.UrlConfig;
import com.veldania.souyue.ui.LoadingHelper;
import com.veldania.souyue.ui.webview.JavascriptInterface;
import com.veldania.souyue.utils.ActivityNavigator;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.JsClickDispatcher;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.utils.UrlHandler;
import com.veldania.souyue.utils.UserManager;
import com.veldania.souyue.utils.ZSSecret;
import com.veldania.souyue.ydypt.module.CloudingConfigBean;
import com.veldania.souyue.ydypt.module.MineBean;
import com.veldania.souyue.ydypt.ui.webview.CGridWebView;
import com.veldania.souyue.ydypt.utils.YDYBaseWebChromeClient;
import com.veldania.souyue.ydypt.utils.YdyptViewStyler;

import app.AppInfo;

import config.AppConfig;

import login.LoginChecker;

import request.HttpRequest;

import http.BaseRequest;
import http.HttpListener;
import http.RequestManager;

import dialog.ImageActionDialog;

import java.util.ArrayList;

/**
 * Receives JavaScript click events from the CGridWebView's interface through onJSClick; the HTTP
 * callbacks onHttpResponse and onHttpError are overrides of BaseTabFragment.
 */
public class WebGridFragment extends BaseTabFragment implements JavascriptInterface.JSClickListener {

    /**
     * The parameters added after url on the last load; it starts with "?", "&" or nothing,
     * depending on the base address.
     */
    private String queryString;
    CGridWebView webView;
    JSClick jsClick;
    YDYBaseWebChromeClient chromeClient;
    /**
     * File chooser callbacks: the single-Uri form is used below Lollipop and the array form from
     * Lollipop on, and each is cleared once it has received a value.
     */
    ValueCallback<Uri> uploadCallback;
    ValueCallback<Uri[]> uploadCallbackArray;

    @SuppressWarnings("deprecation")
    @SuppressLint({"NewApi", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = View.inflate(getActivity(), R.layout.layout_fragment_webgrid, null);

        webView = (CGridWebView) root.findViewById(R.id.wv_grid);
        // Registers this fragment so that page JavaScript clicks reach onJSClick.
        webView.getJavascriptInterface().setJSClickListener(this);
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only image hits, plain or inside a link, show the image action dialog, and the
                // extra passed to it is the value the WebView gives for that hit.
                WebView.HitTestResult htr = webView.getHitTestResult();
                if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE
                        || htr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    new ImageActionDialog(getActivity(), htr.getExtra()).show();
                }
                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs.
                return false;
            }
        });
        webView.setHorizontalScrollBarEnabled(false);
        titleView = (TextView) root.findViewById(R.id.tv_news_title);
        loadingHelper = new LoadingHelper(getActivity(), root.findViewById(R.id.ll_data_loading));
        loadingHelper.showLoading();
        YdyptViewStyler.applyTitleColor(titleView);
        // The tab's config is looked up by the host activity's current tab index; outside
        // MainActivity it stays null, and the first branch below then cannot match.
        final CloudingConfigBean.CloudingTab tabConfig;
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            tabConfig = MainApplication.getInstance().getTabBarConfigList().get(activity.getCurrentTab());
        } else {
            tabConfig = null;
        }
        // 设置标题
        if (AppConfig.isAfbApp() && tabConfig != null && "".equals(tabConfig.getTabName())) {
            root.findViewById(R.id.ll_news_title).setVisibility(View.GONE);
        } else if (AppConfig.isHuiaiApp()) {
            TextView textView = (TextView) root.findViewById(R.id.huiai_lejuan);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (LoginChecker.isLoggedIn()) {
                        ActivityNavigator.startWebActivity(hostActivity, "",
                                UrlConfig.getHuiaiHost() + "webHtml/ljAdd", "interactWeb", 1);
                    } else {
                        ActivityNavigator.gotoLogin(hostActivity);
                    }
                }
            });
            // The cast holds only while the title sits in a RelativeLayout in this layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            titleView.setTextColor(Color.WHITE);
        } else {
            YdyptViewStyler.applyHeadBackground(root.findViewById(R.id.ll_news_title));
        }

        // The three flags follow each load: onPageStarted clears pageLoaded, a URL override before
        // the page finishes counts as a redirect, and onPageFinished either ends the load or uses
        // up that redirect.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A finish that follows a redirect leaves pageLoaded false, so the page loaded
                // after the redirect is still treated as the first load.
                if (!redirecting) {
                    pageLoaded = true;
                }
                // A clean finish ends the refresh started in loadPage; after a redirect only the
                // redirecting flag is cleared, and refreshing stays set until a later clean
                // finish.
                if (pageLoaded && !redirecting) {
                    refreshing = false;
                } else {
                    redirecting = false;
                }
                loadingHelper.hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A URL change before the page has finished is taken as a redirect, not a click by
                // the user.
                if (!pageLoaded) {
                    redirecting = true;
                }
                UrlHandler.handleUrl(getActivity(), url);
                WebView.HitTestResult result = view.getHitTestResult();
                if (result != null) {
                    // Only these hit types can open a new page. Example: after a clean load, a
                    // tapped link gives redirecting false and pageLoaded true, so it opens through
                    // ActivityNavigator and this view stays on its page.
                    switch (result.getType()) {
                        case WebView.HitTestResult.UNKNOWN_TYPE:
                        case WebView.HitTestResult.IMAGE_TYPE:
                        case WebView.HitTestResult.SRC_ANCHOR_TYPE:
                        case WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                            // Before the page has finished, the URL loads in this view and returns
                            // false.
                            if (!redirecting) {
                                if (pageLoaded) {
                                    ActivityNavigator.openUrl(hostActivity, url, "");
                                    return true;
                                } else {
                                    view.loadUrl(url);
                                    return false;
                                }
                            } else {
                                // Redirects during a refresh from loadPage fall through to the
                                // default branch and load in place. Once refreshing is clear they
                                // follow the same rule as clicks.
                                if (!refreshing) {
                                    if (pageLoaded) {
                                        ActivityNavigator.openUrl(hostActivity, url, "");
                                        return true;
                                    } else {
                                        view.loadUrl(url);
                                        return false;
                                    }
                                }
                            }
                        default:
                            break;
                    }
                }
                // Every case not handled above, including a null hit result, loads the URL in this
                // same view.
                view.loadUrl(url);
                return false;
            }
        });
        webView.getSettings().setGeolocationEnabled(true);
        // Upload results come back through onActivityResult, which passes them to this client
        // whenever it exists.
        chromeClient = new YDYBaseWebChromeClient(getActivity(), uploadCallback, uploadCallbackArray) {
        };
        webView.setWebChromeClient(chromeClient);
        // Loads the page right away; onResume will then call loadPage again, and for a non-Afb app
        // with the same signed-in user that second call returns early.
        loadPage();
        // Only the Afb app asks for the "mine" info; the answer comes back in onHttpResponse under
        // CODE_KEYS.
        if (AppConfig.isAfbApp()) {
            RequestManager.getInstance().requestMineInfo(CODE_KEYS, UserManager.getInstance().getToken(), this);
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Once chromeClient exists it receives every result; the code below handles results only
        // when it is null.
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode != 1 || (uploadCallback == null && uploadCallbackArray == null)) {
            return;
        } else {
            // A cancelled pick or a missing intent gives null, so the page is still told that the
            // chooser closed.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            // From Lollipop on only the array callback is answered, and below it only the
            // single-Uri one, matching how each was stored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (uploadCallbackArray != null) {
                    if (result != null) {
                        uploadCallbackArray.onReceiveValue(new Uri[]{result});
                    } else {
                        uploadCallbackArray.onReceiveValue(null);
                    }
                    uploadCallbackArray = null;
                }
            } else if (uploadCallback != null) {
                if (result != null) {
                    uploadCallback.onReceiveValue(result);
                } else {
                    uploadCallback.onReceiveValue(null);
                }
                uploadCallback = null;
            }
        }

    }

    /**
     * Each call marks a refresh, picks the address from config or arguments, adds the query string
     * and loads it, then sets the title.
     */
    private void loadPage() {
        refreshing = true;
        User user = UserManager.getInstance().getUser();
        // Skips the reload in non-Afb apps when the same user is still signed in and no publish
        // has succeeded; a signed-out user never matches, so the page then reloads each time.
        if (!AppConfig.isAfbApp() && !PublishActivity.ISSENDSUCCESS && user != null && lastUser != null && lastUser.equals(user)) {
            return;
        }
        // The publish-success flag is used up here, so only one reload follows each successful
        // publish.
        PublishActivity.ISSENDSUCCESS = false;
        // The page is only built and loaded inside MainActivity; otherwise only the title is set.
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            CloudingConfigBean.CloudingTab tabConfig = MainApplication.getInstance().getTabBarConfigList()
                    .get(activity.getCurrentTab());
            tabName = tabConfig.getTabName();
            String tabType = tabConfig.getTabType().toUpperCase();
            if (!tabType.contains("") && !tabType.equals("") && !tabType.equals("INKE") && !tabType.equals("") &&
                    !tabType.equals("STAR")) {
                lastUser = null;
            }
            if (AppConfig.isAfbApp() && "".equals(tabConfig.getTabName())) {
                String userName = "";
                String userId = "";
                String picurl = "";
                if (LoginChecker.isLoggedIn()) {
                    userName = user.userName();
                    userId = "" + user.userId();
                    picurl = user.image();
                }
                url = UrlConfig.afbOperation + "?face_img=" + picurl + ""
                        + ZSSecret.encrypt("{\"userId\":\"" + userId + "\",\"userName\":\"" + userName + "\"}");
            } else {
                url = tabConfig.getTabUrl();
            }
            // A "tabUrl" argument takes priority over the address taken from the tab config.
            if (getArguments() != null) {
                String temp = getArguments().getString("tabUrl");
                if (temp != null) {
                    url = temp;
                }
            }
            // With no address nothing is loaded, and lastUser is cleared so that the next call
            // tries again.
            if (StringUtils.isEmpty(url)) {
                lastUser = null;
                return;
            }
            // Remembering the user here lets the early return above skip reloads until the user
            // changes.
            lastUser = user;
            boolean islogin = false;
            // Only userType "1" counts as signed in, and it is sent as anonymous=1.
            if (user != null && user.userType().equals("1")) {
                islogin = true;
            }
            StringBuilder sb = new StringBuilder();
            if (url == null) {
                url = "";
            }
            // Picks the separator: "a?b=1" gets "&userid=", "a?b=1&" gets "userid=", and "a" gets
            // "?userid=".
            if (url != null && url.contains("?")) {
                if (url.endsWith("&")) {
                    sb.append("userid=");
                } else {
                    sb.append("&userid=");
                }
            } else {
                sb.append("?userid=");
            }
            // Values are added without URL encoding, and absent location preferences are sent as
            // empty values.
            sb.append(user != null ? user.userId() : "")
                    .append("&anonymous=").append(islogin ? 1 : 0)
                    .append("&wifi=").append(NetworkState.isWifi(MainApplication.getInstance()) ? "1" : "0")
                    .append("&imei=").append(DensityUtils.getImei(MainApplication.getInstance()))
                    .append("&pfAppName=").append(SdkUtils.getAppName(MainApplication.getInstance()))
                    .append("&appname=").append(AppInfo.appName)
                    .append("&api_appname=").append(SdkUtils.getAppName(MainApplication.getInstance()))
                    .append(NetParams.getCommonParams()).append("&type=")
                    .append(NetParams.clientType).append("&lat=")
                    .append(PreferenceUtils2.getInstance().getString("KEY_LAT", "")).append("&long=")
                    .append(PreferenceUtils2.getInstance().getString("KEY_LNG", "")).append("&province=")
                    .append(PreferenceUtils2.getInstance().getString("KEY_PROVINCE", "")).append("&city=")
                    .append(PreferenceUtils2.getInstance().getString("KEY_CITY", ""));
            StringUtils.appendUserParams(url, user, sb);
            UrlHandler.handleUrl(hostActivity, url);
            queryString = sb.toString();
            // The WebView loads the base address with queryString appended, while UrlHandler above
            // receives only the base address.
            webView.loadUrl(url + queryString);
        }
        // The title is set even when no page was loaded, and then shows the last tab name read.
        titleView.setText(tabName);
    }

    @Override
    public final void onTabReselected() {
        super.onTabReselected();
        loadPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPage();
    }

    @Override
    public void onJSClick(final JSClick jsc) {
        // The click is kept so that a later payment response can read its redirect address.
        jsClick = jsc;
        try {
            // One SearchResultItem is reused for all clicks and overwritten field by field.
            if (searchResult == null)
                searchResult = new SearchResultItem();
            searchResult.setTitle(jsc.title());
            searchResult.setKeyword(jsc.keyword());
            searchResult.setSrpId(jsc.srpId());
            searchResult.setMd5(jsc.md5());
            searchResult.setUrl(jsc.url());
            // The single click image is wrapped in a one-element list.
            ArrayList<String> list = new ArrayList<String>();
            list.add(jsc.image());
            searchResult.setImage(new ArrayList<String>(list));
            searchResult.setDescription(jsc.description());
            searchResult.setCallback(jsc.getCallback());
            // Publishing needs a signed-in user; for one, request 10005 runs first, and the
            // publish screen opens only after it succeeds.
            if ("publishMsg".equals(jsc.getCategory())) {
                User user = UserManager.getInstance().getUser();
                boolean isUser = user != null && user.userType().equals("1");
                if (!isUser) {
                    ActivityNavigator.gotoLogin(getContext());
                } else {
                    HttpRequest req = new HttpRequest(10005, new HttpListener() {
                        @Override
                        public void onHttpStart(BaseRequest request) {
                        }

                        @Override
                        public void onHttpResponse(BaseRequest request) {
                            // Any response opens the publish screen with the click's id and srp
                            // id; errors do nothing.
                            CircleHelper.openPublish(getContext(), null, jsc.getId(), jsc.getSrp_id(), 1,
                                    UserManager.getInstance().getUserName(), "");
                        }

                        @Override
                        public void onHttpError(BaseRequest request) {
                        }
                    });
                    req.setParams(UserManager.getInstance().getToken(), jsc.getId(), "");
                    RequestManager.getInstance().addRequest(req);
                }
            } else if (jsc.isMallPay()) {
                User user = UserManager.getInstance().getUser();
                boolean isUser = user != null && user.userType().equals("1");
                if (isUser) {
                    ActivityNavigator.startMallPay(hostActivity, jsc, true, true);
                } else {
                    ActivityNavigator.gotoLogin(getActivity());
                }
            } else if (jsc.isContinuePay()) {
                // Both order page loads are posted to the WebView, so they run on the thread that
                // owns it and not inside the JavaScript callback.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String mallurl = PreferenceUtils2.getInstance().getString("", "http://mall-test.example/orderlists.php");
                        webView.loadUrl(mallurl);
                    }
                });
            } else if (jsc.isReturnMall()) {
                // Prefers the return address stored under YDYPT_RETURN_MAIL, and falls back to the
                // stored order list value with its default.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        String mallurl = PreferenceUtils2.getInstance().getString("", "http://mall-test.example/orderlists.php");
                        String returnUrl = PreferenceUtils2.getInstance().getString("YDYPT_RETURN_MAIL", mallurl);
                        webView.loadUrl(returnUrl);
                    }
                });
            } else {
                // Every other category goes to the shared dispatcher together with the filled
                // search result.
                jsResult = JsClickDispatcher.dispatch(getActivity(), jsc, searchResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHttpResponse(BaseRequest request) {
        super.onHttpResponse(request);
        switch (request.getRequestId()) {
            // The mine-info response stores the ids of the "reader" and "setting" entries and
            // keeps the raw JSON in preferences.
            case CODE_KEYS:
                String json = ((ApiResponse) request.getResponse()).json.toString();
                try {
                    MineBean data = new Gson().fromJson(json, MineBean.class);
                    // Entries with other categories are ignored, and if a category appears twice
                    // its last id wins.
                    for (MineBean.MineInfo minInfo : data.getMineInfo()) {
                        String categ = minInfo.getCategory();
                        if ("reader".equals(categ)) {
                            PreferenceUtils2.getInstance().putString("READER_ID", minInfo.getId());
                        } else if ("setting".equals(categ)) {
                            PreferenceUtils2.getInstance().putString("SETTING_ID", minInfo.getId());
                        }
                    }
                    // The raw JSON is stored only after parsing succeeds; a syntax error is
                    // printed and nothing more is stored.
                    PreferenceUtils2.getInstance().putString("MINE_JSON", json);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            // A payment-options response shows the server message when code is "0"; otherwise it
            // saves the click's redirect address and starts payment.
            case CODE_PAY_ALIWX:
                JsonObject mData = ((ApiResponse) request.getResponse()).json;
                String code = mData.get("code").getAsString();
                if (code.equals("0")) {
                    Toast.makeText(getActivity(), "" + mData.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                    return;
                }
                // This uses jsClick from the latest onJSClick, so it assumes that a click came
                // before this response.
                PreferenceUtils2.getInstance().putString("", jsClick.redirecturl);
                try {
                    boolean isAli = mData.get("aliPayInfo").getAsBoolean();
                    boolean isWeixin = mData.get("wxPayInfo").getAsBoolean();
                    // When the server enables neither payment method, the user sees a toast and no
                    // payment starts.
                    if (!isAli && !isWeixin) {
                        Toast.makeText(getActivity(), "商城暂不支持支付", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ActivityNavigator.startMallPay(getActivity(), jsClick, isWeixin, isAli);
                } catch (Exception e) {
                    Log.e("PAY_GET", "" + e.getMessage());
                    Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onHttpError(BaseRequest request) {
        super.onHttpError(request);
    }

    /**
     * Request id of the mine-info request, matched in onHttpResponse.
     */
    private static final int CODE_KEYS = 100;
    /**
     * Response id handled as the mall payment options answer.
     */
    private static final int CODE_PAY_ALIWX = 250004;

    /**
     * Holds the value returned by JsClickDispatcher.dispatch for the last dispatched click.
     */
    private int jsResult;
    private String tabName = "";
    /**
     * Starting address, replaced by loadPage from the tab config or arguments before each load.
     */
    private String url = UrlConfig.HOST + "Home/index?pfAppName=com.gongge4";

    /**
     * The user the current page was loaded for; null forces the next loadPage to reload.
     */
    private User lastUser;

    private SearchResultItem searchResult;

    private TextView titleView;

    // Page load state used to decide whether clicked links open in a new page
    boolean pageLoaded = true;
    /**
     * Set when a URL override comes before the page has finished; cleared by the next
     * onPageFinished.
     */
    boolean redirecting = false;
    /**
     * Set by loadPage and cleared by a clean page finish; while it is set, redirects load in
     * place.
     */
    boolean refreshing = false;
}
