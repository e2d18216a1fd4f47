package share;

import android.graphics.Bitmap;

/**
 * What a share sends: title, link, picture and text.
 */
public class ShareContent2
{
	private final String title;
	private final String url;
	private final Bitmap picture;
	private final String content;
	private final String imageUrl;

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
}
