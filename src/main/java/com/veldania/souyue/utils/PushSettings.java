package com.veldania.souyue.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings the push service is started with, by name.
 */
public final class PushSettings
{
	/**
	 * A shared changeable map. Every caller sees and changes the same entries.
	 */
	public static final Map<String, String> pushConfig = new HashMap<String, String>();

	private PushSettings()
	{
	}
}
