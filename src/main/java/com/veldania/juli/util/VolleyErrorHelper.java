/*
 * Picks a user message for a Volley error by its class and looks up the string by name in the host
 * app's resources. Timeouts, network failures and server errors each get their own string, and any
 * other error gets the generic one.
 */
package com.veldania.juli.util;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * The user's message for a failed request, from the host app's strings.
 */
public final class VolleyErrorHelper
{
	private VolleyErrorHelper()
	{
	}

	public static String getMessage(VolleyError error, Context context)
	{
		// Volley's NoConnectionError is a subclass of NetworkError, so it also maps to
		// no_internet.
		String name = error instanceof TimeoutError ? "request_time_out"
				: error instanceof NetworkError ? "no_internet"
				: error instanceof ServerError ? "generic_server_down" : "generic_error";
		return context.getString(MResource.getIdentifierByName(context, "string", name));
	}
}
