/*
 * Builds a dimmed full-size overlay in code, lays it over the anchor view on show and removes it
 * on hide; the pay button reports the fee from the latest show.
 */
package pay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.souyue.R;
import com.veldania.souyue.depushuyuan.modules.VideoDetailPayInfo;

/**
 * The pay overlay of a paid video: laid over the player, it shows the fee, and its button hands
 * the fee to the listener.
 */
public class PayViewHelper
{
	public interface OnPayListener
	{
		void onPay(String feeTotal);
	}

	private final ViewGroup anchor;
	private final LinearLayout overlay;
	private final TextView feeView;
	private String fee;

	public PayViewHelper(Activity activity, final OnPayListener listener, View anchor)
	{
		// anchor must be a ViewGroup, as the overlay is added to it as a child.
		this.anchor = (ViewGroup) anchor;
		overlay = new LinearLayout(activity);
		overlay.setOrientation(LinearLayout.VERTICAL);
		overlay.setGravity(Gravity.CENTER);
		overlay.setBackgroundColor(Color.parseColor("#CC000000"));
		// Clickable so taps on the dimmed area stop here instead of reaching the player beneath.
		overlay.setClickable(true);
		feeView = new TextView(activity);
		feeView.setTextColor(Color.WHITE);
		overlay.addView(feeView);
		Button pay = new Button(activity);
		pay.setId(R.id.video_pay_button);
		pay.setText(R.string.video_pay);
		pay.setOnClickListener(v -> listener.onPay(fee));
		overlay.addView(pay);
	}

	public void show(VideoDetailPayInfo info)
	{
		fee = info.getFee();
		feeView.setText(anchor.getContext().getString(R.string.video_pay_tip, fee, info.getDuration()));
		// Repeated calls only refresh the text; the overlay is added once, while it has no parent.
		if (overlay.getParent() == null)
		{
			anchor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void hide()
	{
		anchor.removeView(overlay);
	}
}
