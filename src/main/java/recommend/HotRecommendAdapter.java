/*
 * Shows a list of community beans as plain text rows, each a TextView holding the bean's title,
 * and passes a tap on a row to an optional listener with the row's position and bean. The list is
 * held by reference and replaced whole by setItems, which also makes the attached list view
 * redraw. The listener is read when the tap happens, so it can be set before or after rows are
 * bound.
 */
package recommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.souyue.activeshow.module.CommunityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended communities of a hot-recommend row, one name each; a tap goes to the listener.
 */
public class HotRecommendAdapter extends BaseAdapter
{
	public interface ItemClickListener
	{
		void onItemClick(int pos, CommunityBean.MyCommunityListBean data);
	}

	private final Context context;
	private List<CommunityBean.MyCommunityListBean> items;
	private ItemClickListener itemClickListener;

	public HotRecommendAdapter(Context context, List<CommunityBean.MyCommunityListBean> items)
	{
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of failing.
		this.items = items == null ? new ArrayList<CommunityBean.MyCommunityListBean>() : items;
	}

	public void setItems(List<CommunityBean.MyCommunityListBean> items)
	{
		this.items = items;
		notifyDataSetChanged();
	}

	public void setItemClickListener(ItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public CommunityBean.MyCommunityListBean getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the row's position and says nothing about which bean is there.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled view is cast straight to TextView, so convertView must be one that this
		// method built. Padding is applied again on every bind.
		TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
		view.setPadding(20, 10, 20, 10);
		view.setText(getItem(position).getTitle());
		// A new listener is attached on every bind and captures this position, so a recycled row
		// taps as its new item. The bean is looked up again from the current list at tap time.
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (itemClickListener != null)
				{
					itemClickListener.onItemClick(position, getItem(position));
				}
			}
		});
		return view;
	}
}
