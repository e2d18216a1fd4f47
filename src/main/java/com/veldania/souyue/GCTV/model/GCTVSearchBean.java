package com.veldania.souyue.GCTV.model;

/**
 * A star found by the star search.
 */
public class GCTVSearchBean
{
	/**
	 * Filled by Gson from the reply fields of the same names; there are no setters.
	 */
	private String starId;
	private String starUid;
	private String name;

	public String getStarId()
	{
		return starId;
	}

	public String getStarUid()
	{
		return starUid;
	}

	public String getName()
	{
		return name;
	}
}
