/*
 * Shows a member's card in a dialog. show builds or reuses the dialog, binds name and avatar,
 * blanks the info line and displays it; setUserInfo fills that line later from the server reply.
 * updateMember rebinds from any thread.
 */
package com.veldania.souyue.live.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.live.net.resp.LiveUserInfoResp;

/**
 * A live room member's card: avatar and name at once, fans, follows, charm and signature when the
 * server answers.
 */
public class MemberCard
{
	private final Handler main = new Handler(Looper.getMainLooper());
	private LiveDialog dialog;

	public void show(Activity activity, MemberInfo member)
	{
		// Builds a new dialog the first time and whenever the activity differs, since a dialog
		// belongs to the activity it was built on.
		if (dialog == null || dialog.getOwnerActivity() != activity)
		{
			dialog = new LiveDialog(activity, R.layout.live_member_card);
			dialog.setOwnerActivity(activity);
		}
		bind(member);
		((TextView) dialog.findViewById(R.id.member_card_info)).setText("");
		dialog.show();
	}

	/** May be called from any thread. */
	public void updateMember(final MemberInfo member)
	{
		// Posted to the main looper because views change only on the UI thread; show must have
		// built the dialog first.
		main.post(() -> bind(member));
	}

	/**
	 * Call after show and on the main thread; a null or empty signature prints as empty text.
	 */
	public void setUserInfo(LiveUserInfoResp info)
	{
		((TextView) dialog.findViewById(R.id.member_card_info)).setText(dialog.getContext().getString(R.string.live_member_card_info,
				info.getFansCount(), info.getFollowCount(), info.getCharmCount(), TextUtils.isEmpty(info.getSignature()) ? "" : info.getSignature()));
	}

	private void bind(MemberInfo member)
	{
		((TextView) dialog.findViewById(R.id.member_card_name)).setText(member.getNickname());
		ImageView avatar = (ImageView) dialog.findViewById(R.id.member_card_avatar);
		avatar.setTag(member.getUserImage());
		// An empty url loads nothing, so the avatar keeps whatever image it last showed.
		if (!TextUtils.isEmpty(member.getUserImage()))
		{
			ImageLoader.getInstance().displayImage(member.getUserImage(), avatar);
		}
	}
}
