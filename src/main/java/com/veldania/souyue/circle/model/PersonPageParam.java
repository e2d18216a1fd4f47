package com.veldania.souyue.circle.model;

import java.io.Serializable;

/**
 * Whose person page to open, from which circle and which screen.
 */
public class PersonPageParam implements Serializable
{
	private long viewerUid;
	private String srp_id;
	/**
	 * Neither from nor srp_id has a getter here. CircleHelper.toPersonPage passes the whole object
	 * as the param extra.
	 */
	private int from;

	public long getViewerUid()
	{
		return viewerUid;
	}

	public void setViewerUid(long viewerUid)
	{
		this.viewerUid = viewerUid;
	}

	public void setSrp_id(String srp_id)
	{
		this.srp_id = srp_id;
	}

	public void setFrom(int from)
	{
		this.from = from;
	}
}
