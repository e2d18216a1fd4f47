/*
 * Adapts one page of emoji to a grid. Each cell is a bare ImageView showing the emoji's image, and
 * a tap passes that Emoji to the listener.
 */
package emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One page of emoji for a grid: each cell shows its image and a tap hands the emoji on.
 */
public class EmojiGridAdapter extends BaseAdapter
{
	private final Context context;
	private final OnEmojiClickListener listener;
	private final List<Emoji> emojis;

	public EmojiGridAdapter(Context context, OnEmojiClickListener listener, List<Emoji> emojis)
	{
		this.context = context;
		this.listener = listener;
		this.emojis = emojis;
	}

	@Override
	public int getCount()
	{
		return emojis.size();
	}

	@Override
	public Emoji getItem(int position)
	{
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position serves as the id, since emoji carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A recycled cell is reused only if it is an ImageView; otherwise a new one is made.
		ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		final Emoji emoji = emojis.get(position);
		view.setImageResource(emoji.getResId());
		// The click listener is set again on each bind, so a reused cell reports its current emoji
		// rather than the one it showed before.
		view.setOnClickListener(v -> listener.onEmojiClick(emoji));
		return view;
	}
}
