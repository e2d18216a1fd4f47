package com.veldania.souyue.live.model;

/**
 * A comment of a live: its id, its sender and its text.
 */
public class LiveCommentListInfo
{
	private long id;
	private String userId;
	private String nickname;
	private String userImage;
	private String content;

	/** The comment as a line of the meeting's chat. */
	public ChatMeetEntity toChatMeetEntity()
	{
		// The long id becomes the line's cursor text, e.g. 42 becomes "42".
		return new ChatMeetEntity(String.valueOf(id), userId, nickname, userImage, content);
	}
}
