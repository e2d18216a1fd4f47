package com.veldania.juli.util;

import android.content.Context;

/**
 * Finds the host app's resources by name, as the library holds no ids of its own.
 */
public final class MResource
{
	private MResource()
	{
	}

	public static int getIdentifierByName(Context context, String type, String name)
	{
		// Returns 0 when the host app has no resource of this type and name.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
