/*
 * Empty-state placeholder: a light gray background with one "no data" image centered at its
 * natural size, all built in code in the only constructor, which takes just a Context.
 */
package com.veldania.souyue.activeshow.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldania.souyue.R;

/**
 * @ClassName NoDataView
 * @Description 空视图
 * 
 */

public class NoDataView extends FrameLayout {
	
	private Context context;

	public NoDataView(Context context) {
		super(context);
		this.context = context;
		setBackgroundColor(this.context.getResources().getColor(R.color.gray_f5));
		ImageView iv = new ImageView(this.context);
		iv.setImageResource(R.drawable.loading_no_data_tip);
		// WRAP_CONTENT plus CENTER gravity keeps the image unscaled in the middle of the frame.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		iv.setLayoutParams(params);
		this.addView(iv);
	}

}
