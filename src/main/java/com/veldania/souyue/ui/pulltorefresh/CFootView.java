/*
 * Shows a list footer's state: a small spinner with loading text, or a single message line. The
 * three views come either from the one-argument constructor, which builds and adds them, or from
 * an inflated layout plus initViews, which finds them by id. Each show method sets the visibility
 * of all three views, so only the chosen state appears and calls can come in any order.
 */
package com.veldania.souyue.ui.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.souyue.R;

/**
 * From a layout, call initViews after the children are inflated. The lookups run on this layout,
 * and every show or hide method throws a NullPointerException while these fields are still null.
 */
public class CFootView extends RelativeLayout {
	private Context context;
	/**
	 * Package-private and null until a constructor or initViews assigns them.
	 */
	ProgressBar progressBar;
	TextView loadingText;
	TextView moreText;

	/**
	 * Built in code (the live lists' footer): it makes its own progress, loading text and message.
	 */
	public CFootView(Context context) {
		super(context);
		this.context = context;
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		loadingText = new TextView(context);
		moreText = new TextView(context);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		row.addView(progressBar);
		row.addView(loadingText);
		// Both children are added without position rules, so they overlap at the top-left;
		// visibility alone keeps the message and the spinner row from showing at once.
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(moreText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		moreText.setGravity(Gravity.CENTER);
		// The footer starts blank, with its views still taking layout space because they are
		// invisible, not gone.
		hideAll();
	}

	public CFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CFootView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public final void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		loadingText = (TextView) findViewById(R.id.pull_to_refresh_text);
		moreText = (TextView) findViewById(R.id.get_more);
	}

	public final void showNetworkError() {
		loadingText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		moreText.setVisibility(View.VISIBLE);
		moreText.setText(R.string.cricle_manage_pullup_networkerror);
	}

	public final void showLoading() {
		loadingText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		loadingText.setText(R.string.loading_ing);
		moreText.setVisibility(View.INVISIBLE);
	}

	public final void hideAll() {
		loadingText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		moreText.setVisibility(View.INVISIBLE);
	}

	/**
	 * The red color and transparent background stay after this call, since no other method here
	 * resets them.
	 */
	public final void showErrorMessage(String errorStr) {
		loadingText.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		moreText.setVisibility(View.VISIBLE);
		moreText.setGravity(Gravity.CENTER);
		moreText.setText(errorStr);
		moreText.setTextColor(Color.RED);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public final void showNoMoreData() {
		// GONE, unlike INVISIBLE elsewhere, frees the row's space.
		loadingText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		moreText.setVisibility(View.VISIBLE);
		SpannableStringBuilder ssb = new SpannableStringBuilder(getContext().getString(R.string.cricle_no_more_data_and_click));
		// Colors characters 8 to 11 of the string; a string shorter than 12 characters makes
		// setSpan throw.
		ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#4A94D2")), 8, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		moreText.setText(ssb);
	}
}
