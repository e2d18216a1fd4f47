package security;

import com.veldania.souyue.utils.PictureUtil;

/**
 * Signs a request's values for the server: the hex MD5 of the text.
 */
public final class SignUtils
{
	private SignUtils()
	{
	}

	/**
	 * The result depends only on the text, so any change, even in order, changes the signature.
	 */
	public static String sign(String text)
	{
		return PictureUtil.md5(text);
	}
}
