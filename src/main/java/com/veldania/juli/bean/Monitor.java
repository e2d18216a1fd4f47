package com.veldania.juli.bean;

import java.io.Serializable;

/**
 * One monitor point: the URL that an action's reports go to. Equal by action.
 */
public class Monitor implements Serializable
{
	private String action;
	private String url;

	public Monitor()
	{
	}

	/**
	 * Enough for a lookup, since equality goes by action alone.
	 */
	public Monitor(String action)
	{
		this.action = action;
	}

	public String getUrl()
	{
		return url;
	}

	@Override
	public boolean equals(Object other)
	{
		// The url takes no part in equality. A monitor without an action equals no other.
		return other instanceof Monitor && action != null && action.equals(((Monitor) other).action);
	}

	@Override
	public int hashCode()
	{
		// Matches equals: the same action gives the same hash.
		return action == null ? 0 : action.hashCode();
	}
}
