package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.veldania.standin.PayStandIn;
import com.veldania.souyue.R;
import com.veldania.souyue.depushuyuan.modules.NativePayInfo;
import com.veldania.souyue.module.JSClick;
import com.veldania.souyue.module.listmodule.SigleBigImgBean;
import com.veldania.souyue.payment.activity.MixPayActivity;
import com.veldania.souyue.video.VideoDetailActivity;
import com.veldania.souyue.video.VideoDetailItem;
import com.veldania.standin.LoginActivity;

/**
 * Opens the screens that the pages and tabs lead to.
 */
public final class ActivityNavigator
{
	private ActivityNavigator()
	{
	}

	/** The sign-in screen. */
	public static void gotoLogin(Context context)
	{
		// Starts LoginActivity without waiting for an answer. startLogin is the one that reports
		// back.
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	/** The sign-in screen, whose return comes to the activity under requestCode. */
	public static void startLogin(Activity activity, int requestCode)
	{
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
	}

	/** The pay screen for the order; its answer comes to the activity under requestCode. */
	public static void startPay(Activity activity, NativePayInfo info, int requestCode)
	{
		// MixPayActivity gets the order under the "payInfo" key, so both sides must use that key.
		activity.startActivityForResult(new Intent(activity, MixPayActivity.class).putExtra("payInfo", info), requestCode);
	}

	/** A video's detail screen; noShare "1" hides its share button. */
	public static void openVideo(Context context, String noShare, SigleBigImgBean video, boolean isFromH5Video)
	{
		// The row is copied into a VideoDetailItem, and that goes in as a Serializable extra.
		// noShare is passed on untouched.
		context.startActivity(new Intent(context, VideoDetailActivity.class).putExtra("VideoDetailItem", new VideoDetailItem(video))
				.putExtra("noshare", noShare).putExtra("isFromH5Video", isFromH5Video));
	}

	/** Whether a user is signed in. */
	public static boolean isLogin()
	{
		// Reads the stored user each time, so a sign-out shows at once.
		return UserManager.getInstance().getUser() != null;
	}

	/** The phone's dialler, with the number filled in. */
	public static void dialPhone(Context context, String phone)
	{
		// ACTION_DIAL only fills in the dialler. The user still places the call, so no call
		// permission is needed.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	/** A page in a new screen. */
	public static void openUrl(Context context, String url, String title)
	{
		// With no app for the uri, startActivity throws ActivityNotFoundException.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra(Intent.EXTRA_TITLE, title));
	}

	/** An image on its own. */
	public static void showImage(Context context, String url)
	{
		context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*"));
	}

	public static void startWebActivity(Context context, String title, String url, String type, int from)
	{
		// Only the url and title are used.
		openUrl(context, url, title);
	}

	/**
	 * Pays a mall order through the payment service, by WeChat where the mall takes it, else by
	 * Alipay, and tells whether it was paid.
	 */
	public static void startMallPay(Context context, JSClick jsc, boolean isWeixin, boolean isAli)
	{
		// The channel is WeChat when isWeixin is set, else Alipay. The call answers whether
		// payment went through, and that answer picks the toast.
		boolean paid = PayStandIn.pay(context, jsc.url(), isWeixin ? PayStandIn.CHANNEL_WEIXIN : PayStandIn.CHANNEL_ALI);
		Toast.makeText(context, paid ? R.string.pay_done : R.string.pay_not_done, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The phone's image picker for a comment that has imageCount of its nine images; several may be
	 * picked at once while two or more are left. The picked ones come back to the activity.
	 */
	public static void openImageSelector(Activity activity, int imageCount)
	{
		// Request code 100 comes back in onActivityResult. With 7 images there are 2 left, so
		// several may be picked. With 8 only one may be picked.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*")
				.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, imageCount < 8), 100);
	}
}
