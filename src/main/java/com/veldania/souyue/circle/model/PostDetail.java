/*
 * Getter-only model. Nothing in the class sets its fields, so each stays at its Java default (0,
 * false or null) until filled from outside. The edit listener passes the whole object to
 * CircleHelper.startEditPost, which stores it as an Intent extra. This works because the class is
 * Serializable, so every field type must remain serializable.
 */
package com.veldania.souyue.circle.model;

import java.io.Serializable;
import java.util.List;

/**
 * A circle post as its detail shows it (request 40024): text, owner, circle, channel tabs, whether
 * and how the signed-in user may edit it, its comment count, and whether it was deleted.
 */
public class PostDetail implements Serializable
{
	private long blogId;
	private String title;
	private String content;
	private String imageUrl;
	private String shareUrl;
	private long userId;
	/**
	 * interestId is a long; CircleHelper.startEditPost takes its interest id as a long and turns
	 * it into a String extra.
	 */
	private long interestId;
	private String interestName;
	private String interestLogo;
	private String srpId;
	private String keyword;
	private int editType;
	private boolean canEdit;
	private boolean deleted;
	private int commentCount;
	private int tabJumpType;
	/**
	 * Each entry is a TemplateWidgetNavData, whose title, url and md5 the tab reselect handler
	 * reads by tab position.
	 */
	private List<TemplateWidgetNavData> navigationBars;
	/**
	 * A List of strings, like CommentsForCircleAndNews.images.
	 */
	private List<String> images;
	private int postType;
	private int detailType;

	public long getBlogId()
	{
		return blogId;
	}

	public String getTitle()
	{
		return title;
	}

	public String getContent()
	{
		return content;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public String getShareUrl()
	{
		return shareUrl;
	}

	public long getUserId()
	{
		return userId;
	}

	public long getInterestId()
	{
		return interestId;
	}

	public String getInterestName()
	{
		return interestName;
	}

	public String getInterestLogo()
	{
		return interestLogo;
	}

	public String getSrpId()
	{
		return srpId;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public int getEditType()
	{
		return editType;
	}

	public boolean isCanEdit()
	{
		return canEdit;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	public int getCommentCount()
	{
		return commentCount;
	}

	public int getTabJumpType()
	{
		return tabJumpType;
	}

	public List<TemplateWidgetNavData> getNavigationBars()
	{
		return navigationBars;
	}

	public List<String> getImages()
	{
		return images;
	}

	public int getPostType()
	{
		return postType;
	}

	public int getDetailType()
	{
		return detailType;
	}
}
