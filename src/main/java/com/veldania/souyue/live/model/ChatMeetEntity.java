package com.veldania.souyue.live.model;

/**
 * A line of a meeting's chat: its sender (id, name, avatar), its text, and its message id, the
 * cursor of the earlier messages.
 */
public class ChatMeetEntity
{
	/**
	 * The server's message id as text; lines that arrive through the room have none and carry "".
	 */
	private final String lastId;
	private final String id;
	private final String senderName;
	private final String headIcon;
	private final String content;

	/**
	 * Argument order: the message id comes first, then the sender's id.
	 */
	public ChatMeetEntity(String lastId, String id, String senderName, String headIcon, String content)
	{
		this.lastId = lastId;
		this.id = id;
		this.senderName = senderName;
		this.headIcon = headIcon;
		this.content = content;
	}

	public String getLastId()
	{
		return lastId;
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

	public String getHeadIcon()
	{
		return headIcon;
	}

	/** The line as the chat list shows it. */
	@Override
	public String toString()
	{
		// There is no getter for content, so the text is reached only through this.
		return senderName + ": " + content;
	}
}
