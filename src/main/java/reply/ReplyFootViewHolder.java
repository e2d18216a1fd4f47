/*
 * Builds the footer row of a reply list by inflating the default list item layout with no parent,
 * then lets the base holder finish.
 */
package reply;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.baselistadapter.BaseItemHolder;
import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;

/**
 * A reply list's foot row: its title.
 */
public final class ReplyFootViewHolder extends BaseItemHolder
{
	public ReplyFootViewHolder(Context context, BaseListAdapter adapter)
	{
		super(context, 0, 0, adapter);
	}

	@Override
	public View createView()
	{
		// itemView is assigned before the base class's createView runs.
		itemView = View.inflate(context, R.layout.listitem_default, null);
		return super.createView();
	}
}
