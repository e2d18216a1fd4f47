/*
 * Serializable bean with snake_case fields. Some fields have both getters and setters; the rest
 * can only be written through setters. CommentEditDialog builds one on each send, filling content,
 * images and create_time.
 */
package com.veldania.souyue.circle.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a post or a news page: its author, text, images and time.
 */
public class CommentsForCircleAndNews implements Serializable
{
	/**
	 * Stays 0 in the object CommentEditDialog builds, because nothing shown there sets it.
	 */
	private long comment_id;
	private long user_id;
	private String nickname;
	private String content;
	/**
	 * CommentEditDialog stores a copy of the composer's list here, so later addImages calls leave
	 * a sent comment unchanged.
	 */
	private List<String> images;
	/**
	 * CommentEditDialog fills this with System.currentTimeMillis(), which is the device clock in
	 * epoch milliseconds at send time.
	 */
	private long create_time;
	/**
	 * From image_url through replyList, each field has a setter but no getter in this class.
	 */
	private String image_url;
	private int is_anonymity;
	/**
	 * good_num is held as a String, not a number.
	 */
	private String good_num;
	private String srp_id;
	private int type;
	private int role;
	private int is_current_comment;
	private List<Reply> replyList;

	public long getComment_id()
	{
		return comment_id;
	}

	public void setComment_id(long comment_id)
	{
		this.comment_id = comment_id;
	}

	public long getUser_id()
	{
		return user_id;
	}

	public void setUser_id(long user_id)
	{
		this.user_id = user_id;
	}

	public String getNickname()
	{
		return nickname;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public List<String> getImages()
	{
		return images;
	}

	public void setImages(List<String> images)
	{
		this.images = images;
	}

	public long getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(long create_time)
	{
		this.create_time = create_time;
	}
	public void setImage_url(String image_url)
	{
		this.image_url = image_url;
	}

	public void setIs_anonymity(int is_anonymity)
	{
		this.is_anonymity = is_anonymity;
	}

	public void setGood_num(String good_num)
	{
		this.good_num = good_num;
	}

	public void setSrp_id(String srp_id)
	{
		this.srp_id = srp_id;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setRole(int role)
	{
		this.role = role;
	}

	public void setIs_current_comment(int is_current_comment)
	{
		this.is_current_comment = is_current_comment;
	}

	/**
	 * This method accepts only an ArrayList but stores it as a List. The reference is kept as is,
	 * not copied.
	 */
	public void setReplyList(ArrayList<Reply> replyList)
	{
		this.replyList = replyList;
	}
}
