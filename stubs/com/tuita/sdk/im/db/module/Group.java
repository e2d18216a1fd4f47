package com.tuita.sdk.im.db.module;

/*
 * Stand-in for the IM SDK's group: a group chat by its id.
 */

import java.io.Serializable;

public class Group implements Serializable
{
	private long group_id;

	public Group(long group_id)
	{
		this.group_id = group_id;
	}

	public long getGroup_id()
	{
		return group_id;
	}
}
