/*
 * Hashes text to MD5 as 32 lower-case hex characters, after encoding the text as UTF-8.
 */
package com.veldania.juli.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 in lower-case hex, as the ad server checks the signs.
 */
public final class MD5Util
{
	private MD5Util()
	{
	}

	public static String MD5(String text)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
			{
				// %02x pads each byte to two digits, so byte 0x0a gives "0a" rather than "a", and
				// a negative byte prints as its unsigned value.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
