/*
 * Every constructor turns on JavaScript and exposes one JavascriptInterface object to pages;
 * callers take it from the getter to set its click listener.
 */
package com.veldania.souyue.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view: scripts on, and the page's clicks reach the app through its
 * JavascriptInterface.
 */
public class CustomWebView extends WebView
{
	/**
	 * One per view, made before the constructors run setUp.
	 */
	private final JavascriptInterface javascriptInterface = new JavascriptInterface();

	public CustomWebView(Context context)
	{
		super(context);
		setUp();
	}

	public CustomWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setUp();
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setUp();
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	private void setUp()
	{
		getSettings().setJavaScriptEnabled(true);
		// Pages reach the object as window.JavascriptInterface, so this name must match what their
		// scripts call.
		addJavascriptInterface(javascriptInterface, "JavascriptInterface");
	}

	public JavascriptInterface getJavascriptInterface()
	{
		return javascriptInterface;
	}
}
