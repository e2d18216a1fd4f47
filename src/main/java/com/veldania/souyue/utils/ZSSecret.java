package com.veldania.souyue.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Packs a text into a URL parameter.
 */
public final class ZSSecret
{
	private ZSSecret()
	{
	}

	public static String encrypt(String text)
	{
		// URL_SAFE writes "-" and "_" for "+" and "/", and "=" padding stays. "hi?" gives "aGk_".
		return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
	}
}
