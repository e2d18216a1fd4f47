package com.veldania.souyue.utils;

/**
 * Whether a circle's members post anonymously there, as its settings say.
 */
public final class AnonymousUtils
{
	private AnonymousUtils()
	{
	}

	public static boolean isAnonymous(String interestId)
	{
		// The key is "anonymous_" plus the id. An unset circle counts as not anonymous.
		return PreferenceUtils2.getBoolean("anonymous_" + interestId, false);
	}
}
