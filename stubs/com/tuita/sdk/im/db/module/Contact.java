/*
 * Serializable contact record; after construction only the comment name can change.
 */
package com.tuita.sdk.im.db.module;

/*
 * Stand-in for the IM SDK's contact: one of the user's IM friends.
 */

import java.io.Serializable;

public class Contact implements Serializable
{
	private long id;
	private long chat_id;
	private String avatar;
	private String comment_name;
	private String nickname;

	public Contact()
	{
	}

	public Contact(long id, long chat_id, String avatar, String comment_name, String nickname)
	{
		this.id = id;
		this.chat_id = chat_id;
		this.avatar = avatar;
		this.comment_name = comment_name;
		this.nickname = nickname;
	}

	public long getId()
	{
		return id;
	}

	public long getChat_id()
	{
		return chat_id;
	}

	public String getAvatar()
	{
		return avatar;
	}

	public String getComment_name()
	{
		return comment_name;
	}

	public void setComment_name(String comment_name)
	{
		this.comment_name = comment_name;
	}

	public String getNickname()
	{
		return nickname;
	}
}
