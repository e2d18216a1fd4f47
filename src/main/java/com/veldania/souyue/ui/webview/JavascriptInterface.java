package com.veldania.souyue.ui.webview;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.veldania.souyue.module.JSClick;

/**
 * The object a page calls as window.JavascriptInterface: onJSClick(json) hands a click to the app,
 * on the main thread.
 */
public class JavascriptInterface
{
	public interface JSClickListener
	{
		void onJSClick(JSClick jsc);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private JSClickListener listener;

	public void setJSClickListener(JSClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * WebView calls this off the main thread. Parsing happens here, and the listener runs later on
	 * the main thread.
	 */
	@android.webkit.JavascriptInterface
	public void onJSClick(String json)
	{
		// A null json gives a null jsc, which is passed on; malformed JSON throws here, before
		// anything is posted.
		final JSClick jsc = new Gson().fromJson(json, JSClick.class);
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The listener is read when the post runs, so one set or cleared in between
				// decides who hears the click.
				if (listener != null)
				{
					listener.onJSClick(jsc);
				}
			}
		});
	}
}
