/*
 * A holder for the feedback list's foot row, built from the default list item layout.
 */
package feedback;

import android.content.Context;
import android.view.View;

import com.veldania.souyue.R;
import com.veldania.souyue.adapter.baselistadapter.BaseItemHolder;
import com.veldania.souyue.adapter.baselistadapter.BaseListAdapter;

/**
 * A feedback list's foot row: its title.
 */
public final class FootViewHolder extends BaseItemHolder
{
	public FootViewHolder(Context context, BaseListAdapter adapter)
	{
		super(context, 0, 0, adapter);
	}

	@Override
	public View createView()
	{
		// The row is inflated with no parent and set as itemView before the superclass's
		// createView runs and returns the row.
		itemView = View.inflate(context, R.layout.listitem_default, null);
		return super.createView();
	}
}
