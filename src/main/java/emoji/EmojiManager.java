package emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.veldania.souyue.live.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat emoji, in groups of a page each ending with the delete key, and the text that shows
 * each "[name]" as its image.
 */
public final class EmojiManager
{
	/**
	 * Made eagerly, so getInstance needs no locking.
	 */
	private static final EmojiManager instance = new EmojiManager();
	/**
	 * Matches "[...]" holding at least one character and no inner bracket. "[[smile]" matches only
	 * "[smile]", and "[]" never matches.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\[[^\\[\\]]+\\]");

	public final List<List<Emoji>> groups = new ArrayList<List<Emoji>>();

	private EmojiManager()
	{
	}

	public static EmojiManager getInstance()
	{
		return instance;
	}

	public void init(Context context)
	{
		// Filled once; later calls leave the groups as they are.
		if (groups.isEmpty())
		{
			groups.add(Arrays.asList(new Emoji(R.drawable.emoji_smile, "[smile]"), new Emoji(R.drawable.emoji_heart, "[heart]"),
					new Emoji(R.drawable.emoji_sad, "[sad]"), new Emoji(R.drawable.btn_live_msg_facedelete_selector, "")));
		}
	}

	/** The text with each known "[name]" shown as its image at 2/3 size. */
	public CharSequence toEmojiText(Context context, String text)
	{
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find())
		{
			for (List<Emoji> group : groups)
			{
				for (Emoji emoji : group)
				{
					// Names not in any group, like "[foo]", stay as plain text.
					if (matcher.group().equals(emoji.getText()))
					{
						Drawable drawable = context.getResources().getDrawable(emoji.getResId());
						// Example: a 48x48 drawable is drawn at 32x32. Integer division rounds
						// down, so a width of 50 gives 33.
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
						// Exclusive at both ends, so text typed next to the image does not join
						// its span.
						spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		return spannable;
	}
}
