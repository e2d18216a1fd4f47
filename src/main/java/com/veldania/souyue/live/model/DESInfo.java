/*
 * Holds the live API reply's three string fields, which are read only through their getters; no
 * setters are declared.
 */
package com.veldania.souyue.live.model;

import com.veldania.souyue.live.net.IDontObfuscate;

/**
 * The live API's reply envelope, opened by ResponseDecoder.
 */
public class DESInfo implements IDontObfuscate
{
	private String lv_c;
	private String lv_c_us;
	private String lv_c_random;

	public String getLv_c()
	{
		return lv_c;
	}

	public String getLv_c_us()
	{
		return lv_c_us;
	}

	public String getLv_c_random()
	{
		return lv_c_random;
	}
}
