/*
 * Placeholder shown on a network error: a light gray background with one error image centered at
 * its natural size. It is built in code in the only constructor, which takes just a Context.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldania.souyue.R;

public class NetworkErrorView extends FrameLayout {
	
	private Context context;

	public NetworkErrorView(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(this.context.getResources().getColor(R.color.gray_f5));
		ImageView imageView = new ImageView(this.context);
		imageView.setImageResource(R.drawable.loading_net_error_tip);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		this.addView(imageView);
	}
}
