/*
 * A WebView for a grid page that, on construction, installs a client loading each clicked link in
 * itself and a listener for clicks reported by page script. Each click is routed by its category
 * and flags through an if-chain where the first match wins: publishing (login check, a request,
 * then the publish screen), refresh, star pages, star search, mall payment, continue payment,
 * return to mall, and otherwise a generic dispatcher. Any exception during routing is printed and
 * swallowed.
 */
package com.veldania.souyue.ydypt.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.veldania.souyue.GCTV.activity.GCTVHomeActivity;
import com.veldania.souyue.GCTV.activity.GCTVSearchActivity;
import com.veldania.souyue.R;
import com.veldania.souyue.circle.ui.CircleHelper;
import com.veldania.souyue.module.JSClick;
import com.veldania.souyue.module.User;
import com.veldania.souyue.ui.webview.CustomWebView;
import com.veldania.souyue.ui.webview.JavascriptInterface;
import com.veldania.souyue.utils.ActivityNavigator;
import com.veldania.souyue.utils.JsClickDispatcher;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.UrlHandler;
import com.veldania.souyue.utils.UserManager;

import request.HttpRequest;

import http.BaseRequest;
import http.HttpError;
import http.HttpListener;
import http.RequestManager;

import java.io.Serializable;

/**    
 * ClassName: CGridWebView
 * Description: 显示九宫格的Webview
 *      
 */
public class CGridWebView extends CustomWebView implements Serializable{
    /**
     * Every constructor calls init, so the listeners are installed however the view is created or
     * inflated.
     */
    public CGridWebView(Context context) {
        super(context);
        init();
    }

    public CGridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);        
        init();
    }

    public CGridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);    
        init();
    }
    
    private void init() {
        initListeners();
    }

    private void initListeners() {
        this.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the URL here and then returns the default WebViewClient result, false, so
                // the WebView also continues the navigation itself.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        
        getJavascriptInterface().setJSClickListener(new JavascriptInterface.JSClickListener() {
            @Override
            public void onJSClick(final JSClick jsc) {
                try {
                    if (jsc != null) {
                        // init() is called before any category or flag is read.
                        jsc.init();
                        if ("publishMsg".equals(jsc.getCategory())) {
                            //自媒体发布
                            User user = UserManager.getInstance().getUser();
                            // Logged in means a user exists and its userType() is "1"; a null
                            // userType() throws and ends up in the catch below.
                            boolean isLogin = user != null && user.userType().equals("1");
                            if(!isLogin) {
                                //去登录
                                ActivityNavigator.gotoLogin(getContext());
                            }else{
                                // The publish screen opens when the request succeeds, or when it
                                // fails with the already-subscribed message or code 700; any other
                                // error does nothing.
                                HttpRequest req = new HttpRequest(10005, new HttpListener() {
                                    
                                    @Override
                                    public void onHttpStart(BaseRequest httpRequest) {
                                    }
                                    
                                    @Override
                                    public void onHttpResponse(BaseRequest httpRequest) {
                                        CircleHelper.openPublish(getContext(), null, jsc.getId(), jsc.getSrp_id(), 1, UserManager.getInstance().getNickname(), "");
                                    }
                                    
                                    @Override
                                    public void onHttpError(BaseRequest httpRequest) {
                                        HttpError e = httpRequest.getError();
                                        if("此栏目已经订阅".equals(e.getMessage()) || e.getCode() == 700){
                                            CircleHelper.openPublish(getContext(), null, jsc.getId(), jsc.getSrp_id(), 1, UserManager.getInstance().getNickname(), "");
                                        }
                                    }
                                });
                                // Sends the user token, the clicked item's id and an empty string.
                                req.setParams(UserManager.getInstance().getToken(), jsc.getId(), "");
                                RequestManager.getInstance().addRequest(req);
                            }
                        }
                        else if ("afb_Refresh".equals(jsc.getCategory())) {
                            // A non-empty URL goes to UrlHandler and is then also loaded in this
                            // view, posted so the load runs later on the view's message queue.
                            if (jsc.url() != null && jsc.url().length() > 0) {
                                UrlHandler.handleUrl(getContext(), jsc.url());
                                CGridWebView.this.post(new Runnable() {
                                    
                                    @Override
                                    public void run() {
                                        CGridWebView.this.loadUrl(jsc.url());
                                    }
                                });
                            }
                        }
                        else if(jsc.isStar){
                            // Requires the context to be an Activity; otherwise the cast throws
                            // and the catch below swallows it.
                            GCTVHomeActivity.invoke((Activity)getContext(), jsc.getStarId(),jsc.getStarUserId(), 1001);
                        }
                        else if(jsc.isStarSearch) {
                            Context context = getContext();
                            Intent intent = new Intent();
                            intent.setClass(context, GCTVSearchActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.left_in,R.anim.left_out);
                        } else if (jsc.isMallPay()) {
                            // 检查登录
                            User user = UserManager.getInstance().getUser();
                            // Same login rule as the publish branch: a user is needed whose type
                            // is "1".
                            boolean isLogin = user != null && user.userType().equals("1");
                            if (isLogin) {
                                ActivityNavigator.startMallPay(getContext(), jsc, true, true);
                            } else {
                                ActivityNavigator.gotoLogin(getContext());
                            }
                        }
                        else if (jsc.isContinuePay()) { // 继续付款
                            CGridWebView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The mall URL comes from preferences, with the built-in
                                    // order-list address as fallback.
                                    String mallurl = PreferenceUtils2.getInstance()
                                            .getString("YDYPT_MALL", "http://mall.example/orderlists.php");
                                    CGridWebView.this.loadUrl(mallurl);
                                }
                            });
                        } else if (jsc.isReturnMall()) { // 返回商城
                            CGridWebView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    String mallurl = PreferenceUtils2.getInstance().getString("YDYPT_MALL",
                                            "http://mall.example/orderlists.php");
                                    // The return URL falls back to the mall URL, which itself
                                    // falls back to the built-in address.
                                    String returnUrl = PreferenceUtils2.getInstance().getString("YDYPT_RETURN_MAIL",
                                            mallurl);
                                    CGridWebView.this.loadUrl(returnUrl);
                                }
                            });
                        }
                        else {
                            // Any click matched by no branch above is passed on with a null third
                            // argument.
                            JsClickDispatcher.dispatch(getContext(), jsc, null);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
