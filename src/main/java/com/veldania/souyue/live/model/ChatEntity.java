package com.veldania.souyue.live.model;

/**
 * A line of the live room's chat: who sent it and what.
 */
public class ChatEntity
{
	private final String id;
	private final String senderName;
	private final String content;

	/**
	 * All fields are final; a line does not change once made.
	 */
	public ChatEntity(String id, String senderName, String content)
	{
		this.id = id;
		this.senderName = senderName;
		this.content = content;
	}

	/** The sender's user id. */
	public String getId()
	{
		return id;
	}

	public String getSenderName()
	{
		return senderName;
	}

	public String getContent()
	{
		return content;
	}

	/** The line as the chat list shows it. */
	@Override
	public String toString()
	{
		// Sender, then text: "Ann: hi". A null name shows as "null".
		return senderName + ": " + content;
	}
}
