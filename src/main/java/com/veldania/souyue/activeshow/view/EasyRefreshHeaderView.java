/*
 * Header view for a pull-to-refresh layout that shows an arrow and hint text while the user pulls,
 * and a spinning progress view while refreshing. The constructor loads three rotation animations,
 * inflates the header layout, looks up its views and calls reset() to show the idle state. As the
 * header moves, onPositionChange flips the hint and rotates the arrow each time a touch drag
 * crosses the refresh position. refreshing() swaps the arrow for the spinner and shows any time
 * stored earlier by setLastUpdateTime.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.State;
import com.veldania.souyue.R;

/**
 * @ClassName EasyRefreshHeaderView
 * @Description 头视图
 * 
 */

public class EasyRefreshHeaderView extends FrameLayout implements IRefreshHeader {

	private View arrowLayout, progressBar;
	private TextView tipsTextView, lastUpdatedTextView;

	private Animation rotateUpAnimation, rotateDownAnimation,
			rotateInfiniteAnimation;

	private String lastUpdateTime;

	public EasyRefreshHeaderView(Context context) {
		this(context, null);
	}

	public EasyRefreshHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Loaded once here and reused on every crossing of the refresh position.
		rotateUpAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_up);
		rotateDownAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_down);
		rotateInfiniteAnimation = AnimationUtils.loadAnimation(context,
				R.anim.rotate_infinite);

		// Must run before the findViewById calls below, which look inside the inflated layout.
		inflate(context, R.layout.head, this);

		tipsTextView = (TextView) findViewById(R.id.head_tipsTextView);
		arrowLayout = findViewById(R.id.head_arrow_layout);
		progressBar = findViewById(R.id.head_progressBar);
		lastUpdatedTextView = (TextView) findViewById(R.id.head_lastUpdatedTextView);

		// Needs the views found above, so it has to come last.
		reset();
	}

	@Override
	public void reset() {
		// 初始化
		tipsTextView.setText(R.string.drop_down);
		arrowLayout.setVisibility(View.VISIBLE);
		arrowLayout.clearAnimation();
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.clearAnimation();
	}

	@Override
	public void refreshing() {
		// 开始刷新
		arrowLayout.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tipsTextView.setText(R.string.loading);
		arrowLayout.clearAnimation();
		progressBar.startAnimation(rotateInfiniteAnimation);

		// 显示最后刷新时间
		if (lastUpdatedTextView != null && lastUpdateTime != null) {
			lastUpdatedTextView.setText(lastUpdateTime);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void complete() {

	}

	@Override
	public void onPositionChange(float currentPos, float lastPos, float refreshPos,
			boolean isTouch, State state) {
		// Only a crossing counts. With refreshPos 100, lastPos 110 and currentPos 95 this branch
		// runs; a move from 95 to 90 matches neither branch.
		if (currentPos < refreshPos && lastPos >= refreshPos) {
			// slide up
			Log.i("",">>>>up");
			// Reacts only while a finger is dragging in the PULL state, not while the header
			// animates back on its own.
			if (isTouch && state == State.PULL) {
				tipsTextView.setText(R.string.drop_down);
				arrowLayout.clearAnimation();
				arrowLayout.startAnimation(rotateDownAnimation);
			}
		} else if (currentPos > refreshPos && lastPos <= refreshPos) {
			// slide down
			Log.i("",">>>>down");
			if (isTouch && state == State.PULL) {
				tipsTextView.setText(R.string.release_update);
				arrowLayout.clearAnimation();
				arrowLayout.startAnimation(rotateUpAnimation);
			}
		}
	}

	/**
	 * Stored so the next refreshing() call can show it again, and shown at once with a label
	 * prefix.
	 */
	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
		if (lastUpdatedTextView != null) {
			lastUpdatedTextView.setText("最后刷新时间: " + lastUpdateTime);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
		}
	}
}
