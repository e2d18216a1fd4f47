package com.tuita.sdk;

/*
 * Stand-in for the IM SDK's constants: the broadcast actions the app listens for.
 */

public final class Constant
{
	/** Members were added to a group; extra "data" is the new members as a JSON array. */
	public static final String BROADCAST_GROUP_INVITE = "com.tuita.sdk.action.GROUP_INVITE";
	/** A request failed; extra "data" is the detail. */
	public static final String CHAT_SEND_EXCEPTION = "com.tuita.sdk.action.CHAT_SEND_EXCEPTION";

	private Constant()
	{
	}
}
