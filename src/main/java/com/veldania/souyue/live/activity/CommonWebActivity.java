/*
 * Shows one web page in a WebView under a title bar. The page's URL and an optional title arrive
 * as Intent extras. onCreate configures the WebView, exposes a JavaScript bridge and installs a
 * client that decides where each navigation goes, then loads the URL. Links on the same host as
 * that URL stay in the view, while app-launch links and other hosts are handed to the system.
 * Through the bridge the page can save an image, or report a payment status, which shows a toast
 * and closes the screen; only status 1 also sets result 1101.
 */
package com.veldania.souyue.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.uil.BitmapStore;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.base.BaseActivity;
import com.veldania.souyue.live.net.IDontObfuscate;
import com.veldania.souyue.live.utils.SxbLog;
import com.veldania.souyue.live.utils.ToastUtils;
import com.veldania.souyue.live.utils.ViewStyles;

/**
 * 通用的webview的java代码
 */
public class CommonWebActivity extends BaseActivity implements View.OnClickListener{
	static final String TAG = CommonWebActivity.class.getName();
	
	// 调用接口传递参数
	public static final String EXTRA_URL = "EXTRA_URL";
	public static final String EXTRA_TITLE = "EXTRA_TITLE";
	
	private WebView webView; 
	
	/**
	 * url is the page from the Intent. The WebViewClient compares the host of every later
	 * navigation against this url's host.
	 */
	private String title, url;
	private TextView titleView;

	
	public static void invoke(Context context, String url, String title) {
		Intent intent = new Intent(context, CommonWebActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		context.startActivity(intent);
	}
	
	/**
	 * With an Activity context, the caller gets the result code (1101 after a successful payment)
	 * in onActivityResult. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the
	 * screen, and then no result comes back.
	 */
	public static void invoke(Context context, String url, String title, int requestCode) {
		Intent intent = new Intent(context, CommonWebActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		if(context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
	
		webView = (WebView) findViewById(R.id.live_web_content);	
		titleView = (TextView) findViewById(R.id.live_title);
		ImageButton goBack = (ImageButton) findViewById(R.id.goBack);
		goBack.setOnClickListener(this);
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true); 
		settings.setLoadsImagesAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(false);
		settings.setSaveFormData(true);
		settings.setSavePassword(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setAllowFileAccess(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setSupportMultipleWindows(true);
		CookieManager.getInstance().setAcceptCookie(true);
		// Page scripts reach the bridge under the name "JavascriptInterface". Only its
		// @JavascriptInterface methods can be called.
		webView.addJavascriptInterface(new WebViewInterface(), "JavascriptInterface");

		webView.setWebViewClient(new WebViewClient(){
		    @Override
			// 外部应用和其他站点的链接交给系统打开，本站链接在当前页面加载（页面可调用 JavascriptInterface）
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	SxbLog.error(TAG, "访问的url地址：" + url);
		    	// App-launch URLs are parsed as intent: URIs and started as BROWSABLE, with the
		    	// component and selector cleared so they resolve only through intent filters. Any
		    	// failure there is swallowed. The method returns true on every path, so the
		    	// WebView never navigates by itself.
		    	if(parseScheme(url)) {
			    	try {
						Intent schemeIntent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
						schemeIntent.addCategory("android.intent.category.BROWSABLE");
						schemeIntent.setComponent(null);
						schemeIntent.setSelector(null);
						startActivity(schemeIntent);
			    	} catch (Exception e) {}

		    	} else if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(CommonWebActivity.this.url).getHost())) {
		    		// TextUtils.equals also treats two null hosts as equal, so such URLs fall to
		    		// the in-view branch.
		    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		    	} else {
		    		view.loadUrl(url);
		    	}
		    	return true;
		    }
		});
		
		ViewStyles.setTintedBackIcon(this, goBack, R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);

		RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.titleView);
		titleBar.setBackgroundColor(Color.parseColor(getString(R.string.titlebar_bg_color)));
		
		Intent intent = getIntent();
		title = intent.getStringExtra(EXTRA_TITLE);
    	url = intent.getStringExtra(EXTRA_URL);
		webView.loadUrl(url);

		// When the title is null or empty, the layout's own title text stays.
		if(!TextUtils.isEmpty(title)) {
			this.titleView.setText(title);	
			this.titleView.setTextColor(ViewStyles.getBarCenterTitleColor(this));
		}
	}
	
	/**
	 * Returns true only when the url contains "platformapi/startApp". A "web-other" url gets
	 * false, just like any other url.
	 */
	public boolean parseScheme(String url) {
		boolean isOpenExApp = false;
		if(url.contains("platformapi/startApp")) {
			isOpenExApp = true;
		} else if(url.contains("web-other")) {
			isOpenExApp = false;
		}
		return isOpenExApp;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.goBack) {
			finish();
		}
	}

	
	class WebViewInterface implements IDontObfuscate {
		/**
		 * 保存图片,或者是二维码
		 */
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void doSaveImages(String imgUrl){
			// A null or empty imgUrl is ignored. Otherwise the URL goes to BitmapStore as a
			// one-element array.
			if(!TextUtils.isEmpty(imgUrl)){
				BitmapStore bitmapStore = new BitmapStore(context);
				bitmapStore.saveImages(new String[]{imgUrl});
			}
		}
		
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void doPaySuccess(int payStatus) {
			/*
			    0	支付失败
			    1	支付成功
			    2	支付取消
			  */
			// The page calls in on the WebView's bridge thread; toasts need the main thread.
			runOnUiThread(() -> {
				// Every status, including unknown ones, ends with finish, so any report closes the
				// page.
				switch (payStatus) {
				case 0:
					ToastUtils.showToast(context, "支付失败");
					break;
				case 1:
					ToastUtils.showToast(context, "支付成功");
					setResult(1101);
					break;
				case 2:
					ToastUtils.showToast(context, "支付取消");
					break;
				default:
					break;
				}
				finish();
			});
		}
	}
}
