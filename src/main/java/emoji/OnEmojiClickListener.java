/*
 * Receives the emoji whose grid cell was tapped, including the delete key.
 */
package emoji;

public interface OnEmojiClickListener
{
	void onEmojiClick(Emoji emoji);
}
