package emoji;

/**
 * An emoji: its image, and the "[name]" text it is sent as; the delete key has no text.
 */
public class Emoji
{
	private final int resId;
	private final String text;

	/**
	 * text is empty for the delete key, and an empty text never matches a "[name]" token.
	 */
	public Emoji(int resId, String text)
	{
		this.resId = resId;
		this.text = text;
	}

	public int getResId()
	{
		return resId;
	}

	public String getText()
	{
		return text;
	}
}
