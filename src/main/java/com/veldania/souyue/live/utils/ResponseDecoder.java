package com.veldania.souyue.live.utils;

import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Opens the live API's reply envelope {lv_c, lv_c_us, lv_c_random}: lv_c is the reply text DES
 * encrypted (LiveCrypto) and in Base64, lv_c_random the 8-character key the server drew for this
 * reply, and lv_c_us the character set of the text.
 */
public final class ResponseDecoder
{
	private ResponseDecoder()
	{
	}

	public static String decode(String lv_c, String lv_c_us, String lv_c_random) throws Exception
	{
		// lv_c_us must name a charset Java knows, or this throws; the key follows LiveCrypto.des's
		// rules.
		return new String(LiveCrypto.des(Cipher.DECRYPT_MODE, lv_c_random, Base64.getDecoder().decode(lv_c)), lv_c_us);
	}
}
