/*
 * Feeds a share-target list: setTitles turns integer share codes into ShareItem rows with a title,
 * type and icon, and getView shows each row's title and icon. Row views are reused through a
 * holder stored in each view's tag. The constructor leaves the list empty, so getCount is 0 until
 * setTitles runs. getItem and getType return a row's share code rather than the ShareItem, so
 * click handlers get the code directly.
 */
package com.veldania.souyue.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;
import resources.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public final class ShareMenuAdapter extends android.widget.BaseAdapter
{

    /**
     * Returns the Integer type code, not the ShareItem; after setTitles([1, 11]), position 1
     * yields 11.
     */
    public final Object getItem(int position)
    {
        return getType(position);
    }

    public ShareMenuAdapter(Context context)
    {
        shareItems = new ArrayList();
        shareCodes = new ArrayList();
        inflater = LayoutInflater.from(context);
    }

	/**
	 * Maps each share code to a ShareItem with a title, type and icon. Codes without a case (for
	 * example 4, 5 and 7) are skipped, so getCount() can be smaller than the input list. Adapter
	 * positions then stop matching indices in shareCodeList. New items are appended to shareItems,
	 * which is never cleared here.
	 */
	public final void setTitles(List<Integer> shareCodeList)
    {
		// The field now refers to the caller's list; it is only read by the loop below.
		this.shareCodes = shareCodeList;
		  
        for (int i = 0; i < shareCodes.size(); i++)
        {
        	ShareItem shareItem = new ShareItem();
            // The switch unboxes each Integer, so a null entry in the list throws
            // NullPointerException.
            switch ((shareCodes.get(i)))
            {
	            case 0:
	                shareItem.setTitle("网友推荐区");
	                shareItem.setType(0);
	                shareItem.setIconResId(R.drawable.ic_sy_digest_icon);
	                shareItems.add(shareItem);
	                break;
	            case 1:
	            	shareItem.setTitle("新浪微博");
	                shareItem.setType(1);
	                shareItem.setIconResId(R.drawable.ic_sina_icon);
	                shareItems.add(shareItem);
	                break;
	        	case 2:
	        		shareItem.setTitle("微信好友");
	                shareItem.setType(2);
	                shareItem.setIconResId(R.drawable.ic_weix_icon);
	                shareItems.add(shareItem);
	                break;
	                
	    		case 3:
	    			shareItem.setTitle("微信朋友圈");
	                shareItem.setType(3);
	                shareItem.setIconResId(R.drawable.ic_friends_quan_icon);
	                shareItems.add(shareItem);
	                break;
	                
	          
	            case 6:
	            	shareItem.setTitle("人人");
	                shareItem.setType(6);
	                shareItem.setIconResId(R.drawable.ic_renren_icon);
	                shareItems.add(shareItem);
	                break;
	            case 8:
	            	shareItem.setTitle("搜悦网友");
	                shareItem.setType(8);
	                shareItem.setIconResId(R.drawable.ic_sy_friend_icon);
	                shareItems.add(shareItem);
	                break;
	            case 9:
	            	// Unlike the other cases, this title comes from the first entry of the
	            	// sharetype string array resource instead of a literal.
	            	shareItem.setTitle(ResourceUtils.getArrayItem(R.array.sharetype, 0));
	                shareItem.setType(9);
	                shareItem.setIconResId(R.drawable.ic_souyuefriends_icon);
	                shareItems.add(shareItem);
	                break;
	                
	            case 10:
	            	shareItem.setTitle("兴趣圈");
	                shareItem.setType(10);
	                shareItem.setIconResId(R.drawable.circle_primeicon);
	                shareItems.add(shareItem);
	                break;
	                
	            case 11:
	            	shareItem.setTitle("QQ");
	                shareItem.setType(11);
	                shareItem.setIconResId(R.drawable.ic_tencent_qq_friend_icon);
	                shareItems.add(shareItem);
	                break;
	                
	            case 12:
	            	shareItem.setTitle("QQ空间");
	                shareItem.setType(12);
	                shareItem.setIconResId(R.drawable.ic_tencent_qq_zone_icon);
	                shareItems.add(shareItem);
	                break;
            }
        }
    }

    /**
     * Counts built rows, not input codes: setTitles([0, 5, 11]) gives 2, because 5 has no case.
     */
    public final int getCount()
    {
        return shareItems.size();
    }

    /**
     * Indexes shareItems, so a position at or past getCount throws IndexOutOfBoundsException.
     */
    public final Integer getType(int position)
    {
        return shareItems.get(position).getType();
    }

    public final long getItemId(int position)
    {
        // The id is simply the position, so it changes if rows are added before it.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ShareViewHolder shareViewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag.
        if (convertView == null)
        {
            shareViewHolder = new ShareViewHolder();
            convertView = inflater.inflate(R.layout.sharemenu_item, parent, false);
            shareViewHolder.textView = (TextView)convertView.findViewById(R.id.share_way);
            shareViewHolder.imageView = (ImageView)convertView.findViewById(R.id.share_icon);
            convertView.setTag(shareViewHolder);
        } else
        {
            // A recycled row already carries the holder set when it was first inflated, which
            // avoids repeated findViewById calls.
            shareViewHolder = (ShareViewHolder)convertView.getTag();
        }
        // Title and icon are set on every call because a recycled row still shows its previous
        // item.
        shareViewHolder.textView.setText(shareItems.get(position).getTitle());
        shareViewHolder.imageView.setImageResource(shareItems.get(position).getIconResId());
        return convertView;
    }

    private List<ShareItem> shareItems;
    private List<Integer> shareCodes;
    private final LayoutInflater inflater;

    /**
     * Caches the two child views of one row so getView can rebind them without looking them up
     * again.
     */
    private static final class ShareViewHolder
    {

        TextView textView;
        ImageView imageView;
    }
}
