package data;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Locale;

/**
 * Pinyin of names, for sorting contacts and searching them.
 */
public final class PinyinUtil
{
	/**
	 * Shared by every call; the static block below sets it up once and nothing changes it
	 * afterwards.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static
	{
		// With no tones and ü written as v, each reading holds only ASCII letters, which the A-Z
		// filter in toSearchKey keeps.
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private PinyinUtil()
	{
	}

	/** The text in lower case, each Chinese character as its first pinyin reading. */
	public static String toPinyin(String text)
	{
		StringBuilder pinyin = new StringBuilder();
		for (char c : text.toCharArray())
		{
			try
			{
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
				// A character with no reading, such as a Latin letter, digit or sign, is kept,
				// lower-cased. A character with several readings takes its first.
				pinyin.append(readings == null || readings.length == 0 ? String.valueOf(Character.toLowerCase(c)) : readings[0]);
			}
			catch (BadHanyuPinyinOutputFormatCombination e)
			{
				// The settings above are a valid combination, so this is not reached in practice;
				// it is rethrown unchecked.
				throw new IllegalStateException(e);
			}
		}
		return pinyin.toString();
	}

	/** The key a name is searched by: its pinyin in capitals, letters and digits only. */
	public static String toSearchKey(String text)
	{
		// Locale.ROOT keeps "i" as "I" in every locale, so the filter does not drop it. Example:
		// "Ann-Marie 2" gives "ANNMARIE2".
		return toPinyin(text).toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
	}
}
