package com.veldania.souyue.live.utils;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) with an 8-character key, the text in Base64: the payment data the app
 * sends, and the live API's replies (ResponseDecoder).
 */
public final class LiveCrypto
{
	private LiveCrypto()
	{
	}

	static byte[] des(int mode, String key, byte[] data) throws Exception
	{
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// The key must give at least 8 UTF-8 bytes, or init throws InvalidKeyException.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
		return cipher.doFinal(data);
	}

	public static String encrypt(String text, String key) throws Exception
	{
		// Padding fills out 8-byte blocks: 5 bytes of text become 8, which is 12 Base64
		// characters.
		return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key, text.getBytes("UTF-8")));
	}
}
