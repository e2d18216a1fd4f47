/*
 * setData copies the given list into a fresh ArrayList, so later changes to the caller's list
 * don't reach the rows, while getItems returns that copy for in-place edits. getView inflates or
 * reuses one layout and fills the logo, with a small placeholder, then the title, keyword and
 * category. It shows the subscribe button only when a listener is set, with text and selected
 * state following the item's isHasSub.
 */
package circleadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.module.ThreeLineDescItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a logo, a title and two lines below it (keyword and category); with a listener set, a
 * button shows whether the user has subscribed and reports its taps.
 */
public class ThreeLineDescAdapter extends BaseAdapter
{
	public interface OnSubClickListener
	{
		void onSubClick(ThreeLineDescItem item);
	}

	private final Context context;
	/**
	 * Never null after construction: the constructor goes through setData, which swaps a null
	 * input for an empty list.
	 */
	private List<ThreeLineDescItem> items = new ArrayList<ThreeLineDescItem>();
	private OnSubClickListener onSubClickListener;

	public ThreeLineDescAdapter(Context context, List<? extends ThreeLineDescItem> items)
	{
		this.context = context;
		setData(items);
	}

	public void setData(List<? extends ThreeLineDescItem> items)
	{
		// Copying also widens the List<? extends ThreeLineDescItem> into a list that accepts any
		// ThreeLineDescItem, which is the type getItems returns.
		this.items = items == null ? new ArrayList<ThreeLineDescItem>() : new ArrayList<ThreeLineDescItem>(items);
		notifyDataSetChanged();
	}

	/** The rows themselves: a change to this list shows after notifyDataSetChanged. */
	public List<ThreeLineDescItem> getItems()
	{
		return items;
	}

	public ThreeLineDescItem getItemAt(int position)
	{
		return items.get(position);
	}

	public void setOnSubClickListener(OnSubClickListener onSubClickListener)
	{
		this.onSubClickListener = onSubClickListener;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.three_line_desc_item, parent, false);
		final ThreeLineDescItem item = items.get(position);
		((ZSImageView) view.findViewById(R.id.three_line_logo)).setImageUrl(item.getLogo(),
				ZSImageOptions.withPlaceholder(context, R.drawable.default_small), null);
		((TextView) view.findViewById(R.id.three_line_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.three_line_desc1)).setText(item.getKeyword());
		((TextView) view.findViewById(R.id.three_line_desc2)).setText(item.getCategory());
		TextView sub = (TextView) view.findViewById(R.id.three_line_sub);
		// Hidden when there is no listener, so the click handler below is only reachable while
		// onSubClickListener is set.
		sub.setVisibility(onSubClickListener == null ? View.GONE : View.VISIBLE);
		sub.setText(item.isHasSub() ? R.string.three_line_subscribed : R.string.three_line_subscribe);
		// The selected state mirrors isHasSub, so a state-based background can style the
		// subscribed and unsubscribed buttons differently.
		sub.setSelected(item.isHasSub());
		// A new listener on each bind ties the tap to the row now shown, so a recycled button
		// reports its current item; the listener field itself is read at tap time.
		sub.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onSubClickListener.onSubClick(item);
			}
		});
		return view;
	}
}
