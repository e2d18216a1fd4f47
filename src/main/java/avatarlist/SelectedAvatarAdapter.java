/*
 * Serves the caller's URL list by reference, so changes to it show after notifyDataSetChanged.
 * Each row is a square ImageView made in code and filled by the image loader.
 */
package avatarlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.utils.DensityUtils;

import java.util.ArrayList;

/**
 * The avatars of the picked contacts, in the order picked.
 */
public class SelectedAvatarAdapter extends BaseAdapter
{
	private final Context context;
	private final ArrayList<String> avatarUrls;

	public SelectedAvatarAdapter(Context context, ArrayList<String> avatarUrls)
	{
		this.context = context;
		this.avatarUrls = avatarUrls;
	}

	@Override
	public int getCount()
	{
		return avatarUrls.size();
	}

	@Override
	public Object getItem(int position)
	{
		return avatarUrls.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Any recycled view is cast to ImageView, so this adapter only works with views it made
		// itself.
		ImageView avatar = convertView == null ? new ImageView(context) : (ImageView) convertView;
		int size = DensityUtils.dip2px(context, 40);
		// Layout params are set on every bind, recycled views included, at 40dp converted for the
		// device's density.
		avatar.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		ImageLoader.getInstance().displayImage(avatarUrls.get(position), avatar);
		return avatar;
	}
}
