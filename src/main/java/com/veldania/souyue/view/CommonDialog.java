/*
 * Shows a dialog with a confirm button and a cancel button, using the layout id passed in or a
 * default layout when the caller passes -1. Confirm sends the fixed value "0" to the optional
 * WheelPicker callback and then closes the dialog. Cancel only closes it.
 */
package com.veldania.souyue.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.veldania.souyue.R;
import com.veldania.souyue.league.wheel.WheelPicker;

public final class CommonDialog extends Dialog{

	private WheelPicker.OnItemSelectListener callBack;
	private Context context;
	private Button sureButton;
	private Button cancelButton;
	private int layoutId;

	public CommonDialog(Context context, int layoutId, WheelPicker.OnItemSelectListener callBack) {
		super(context, R.style.common_dialog_style);
		this.context = context;
		this.callBack = callBack;
		// -1 is the only value that selects the default layout; any other id is used as given.
		this.layoutId = layoutId == -1 ? R.layout.ydy_commondialog : layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		sureButton = (Button) findViewById(R.id.common_dialog_btn_sure);
		cancelButton = (Button) findViewById(R.id.common_dialog_btn_cancel);
		// A custom layout may lack either button id, in which case findViewById returns null and
		// that button gets no click handling.
		if (null != sureButton) {
			sureButton.setOnClickListener(new android.view.View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (null != callBack) {
						// The callback always receives "0", whatever the dialog shows.
						callBack.onItemSelected("0");
					}
					dismiss();
				}
			});
		}
		
		if (null != cancelButton) {
			cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		
	}
	
}
