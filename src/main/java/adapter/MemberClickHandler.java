/*
 * Holds its members in one list that addMember writes at the head and addMembers writes at the
 * tail. Each row is an ImageView built in code with a default avatar, which is replaced by the
 * member's image only when one is set. Binding attaches a fresh click listener that passes the
 * bound member to the single listener set on the adapter.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.MemberInfo;
import com.veldania.souyue.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's member strip: one avatar a member, newest first; a tap hands the member on.
 */
public class MemberClickHandler extends RecyclerView.Adapter<MemberClickHandler.Holder>
{
	public interface OnMemberClickListener
	{
		void onMemberClick(View view, MemberInfo member);
	}

	static final class Holder extends RecyclerView.ViewHolder
	{
		Holder(View view)
		{
			super(view);
		}
	}

	private final Context context;
	private final List<MemberInfo> members = new ArrayList<MemberInfo>();
	private OnMemberClickListener listener;

	public MemberClickHandler(Context context)
	{
		this.context = context;
	}

	public void setOnMemberClickListener(OnMemberClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Indexes the list as shown, so a RecyclerView position maps straight to its member; an
	 * out-of-range position throws.
	 */
	public MemberInfo getMember(int position)
	{
		return members.get(position);
	}

	public void addMember(MemberInfo member)
	{
		// Inserting at the head with notifyItemInserted(0) shifts the other rows down by one
		// without rebinding them all.
		members.add(0, member);
		notifyItemInserted(0);
	}

	/** Adds a page of members at the end; with clear, the page replaces the list. */
	public void addMembers(List<MemberInfo> page, boolean clear)
	{
		if (clear)
		{
			members.clear();
		}
		members.addAll(page);
		// A full refresh, since a cleared list or an appended page can change any position.
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount()
	{
		return members.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		ImageView view = new ImageView(context);
		int size = DensityUtils.dip2px(context, 40);
		view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
		view.setImageResource(R.drawable.live_default_avatar);
		return new Holder(view);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position)
	{
		final MemberInfo member = members.get(position);
		// With no image URL the loader isn't called, so a newly made view keeps the default
		// avatar.
		if (!TextUtils.isEmpty(member.getUserImage()))
		{
			ImageLoader.getInstance().displayImage(member.getUserImage(), (ImageView) holder.itemView);
		}
		// The listener field is read at tap time, so it must be set before the first tap; the
		// member is captured at bind time, so a tap reports the row as it was last bound.
		holder.itemView.setOnClickListener(v -> listener.onMemberClick(v, member));
	}
}
