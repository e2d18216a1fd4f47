package config;

import com.veldania.souyue.R;

/**
 * The app's fixed values: the confirm dialogs' kinds and the prefix of a pay order's body.
 */
public final class AppConstants
{
	/** The confirm dialog of a share into a circle; its value is the dialog's question. */
	public static final int CIRCLE_DIALOG_TYPE = R.string.share_to_circle_confirm;
	/**
	 * The start of a pay order's body text.
	 */
	public static final String PAY_BODY_PREFIX = "video";

	/**
	 * Constants only; never instantiated.
	 */
	private AppConstants()
	{
	}
}
