/*
 * Holds the data for one share: title, link, an in-memory picture, text and picture URL. These are
 * set through the five-argument constructor or through setters. The picture is read and written
 * through getImage and setImage. newsUrl, keyword and srpId are only set here.
 */
package share;

import android.graphics.Bitmap;

/**
 * What a share sends: title, link, picture and text.
 */
public class ShareContent2
{
	private String title;
	private String url;
	private Bitmap picture;
	private String content;
	private String imageUrl;
	private String newsUrl;
	private String keyword;
	private String srpId;

	/**
	 * Every field starts as null, and callers fill them in through the setters.
	 */
	public ShareContent2()
	{
	}

	/**
	 * newsUrl, keyword and srpId stay null until their setters are called.
	 */
	public ShareContent2(String title, String url, Bitmap picture, String content, String imageUrl)
	{
		this.title = title;
		this.url = url;
		this.picture = picture;
		this.content = content;
		this.imageUrl = imageUrl;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public Bitmap getImage()
	{
		return picture;
	}

	public void setImage(Bitmap picture)
	{
		this.picture = picture;
	}

	public String getUrl()
	{
		return url;
	}

	public String getContent()
	{
		return content;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	/** The page's own link, for the shares that send it beside the short one. */
	public void setNewsUrl(String newsUrl)
	{
		this.newsUrl = newsUrl;
	}

	public void setKeyword(String keyword)
	{
		this.keyword = keyword;
	}

	public void setSrpId(String srpId)
	{
		this.srpId = srpId;
	}
}
