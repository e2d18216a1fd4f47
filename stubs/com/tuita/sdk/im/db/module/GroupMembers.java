package com.tuita.sdk.im.db.module;

/*
 * Stand-in for the IM SDK's group member; by1 tells how the member joined ("isinvited").
 */

import java.io.Serializable;

public class GroupMembers implements Serializable
{
	private long member_id;
	private String by1;

	public GroupMembers(long member_id, String by1)
	{
		this.member_id = member_id;
		this.by1 = by1;
	}

	public long getMember_id()
	{
		return member_id;
	}

	public String getBy1()
	{
		return by1;
	}
}
