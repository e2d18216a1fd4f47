package interest;

/**
 * What an in-app share (to friends or to the recommend area) sends.
 */
public class InterestShareContent
{
	/**
	 * Plain fields with no checks: strings may be null, and numbers default to zero.
	 */
	public String friendContent;
	public String keyword;
	public String srpId;
	public String title;
	public String content;
	public long blogId;
	public int type;
	public Object imageUrl;
	public int category;
	public String url;
}
