package chatadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.ChatMeetEntity;

import java.util.ArrayList;

/**
 * The meeting chat's rows, over a list kept by reference; a tap on a row is told by position.
 */
public class ChatAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
{
	private final Context context;
	private ArrayList<ChatMeetEntity> list;
	private ChatItemClickListener chatItemClickListener;

	public interface ChatItemClickListener
	{
		void onItemClick(int position);
	}

	public ChatAdapter(Context context, ArrayList<ChatMeetEntity> list)
	{
		this.context = context;
		this.list = list;
	}

	/**
	 * Does not notify. Call notifyDataSetChanged after swapping the list.
	 */
	public void setList(ArrayList<ChatMeetEntity> list)
	{
		this.list = list;
	}

	public void setChatItemClickListener(ChatItemClickListener chatItemClickListener)
	{
		this.chatItemClickListener = chatItemClickListener;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, which onItemClick passes on.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The root of live_chat_item must be a TextView.
		TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.live_chat_item, parent, false));
		// The row's text is the entity's toString.
		row.setText(list.get(position).toString());
		return row;
	}

	/** The list's item click, so that a row leaves the touch-down to the list; id is the row's position (-1 for the list's header). */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// With no listener, taps are dropped. Ids are positions, so the int cast keeps their
		// value.
		if (chatItemClickListener != null && id >= 0)
		{
			chatItemClickListener.onItemClick((int) id);
		}
	}
}
