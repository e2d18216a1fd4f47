package com.veldania.souyue.live.model;

/**
 * A meeting message as it is sent in the room (custom message 18): the sender's role and the text.
 */
public class LiveMeetMsgInfo
{
	/**
	 * LiveMeetingActivity tells host lines by sender id, not by this role.
	 */
	private int role;
	private String message;

	public int getRole()
	{
		return role;
	}

	public void setRole(int role)
	{
		this.role = role;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}
}
