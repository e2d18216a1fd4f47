/*
 * Search result row with one image and a title. The title text is the item's title or, when the
 * title is empty, its description.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.DefaultItemBean;

import java.util.List;

public final class SearchResultViewHolder extends BaseItemHolder {

    private DefaultItemBean currentItem;
    private ZSImageView imageView;

    public SearchResultViewHolder(Context context, int itemType, int bottomType,
            BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public final View createView() {
        // itemView must be set before super.createView, which reads the title and bottom container
        // from it.
        itemView = View.inflate(context, R.layout.listitem_searchresult, null);
        imageView = (ZSImageView) itemView.findViewById(R.id.image);
        return super.createView();
    }

    @Override
    public final void bindData(int position) {
        super.bindData(position);
        // currentItem holds the last bound item; the cast requires a DefaultItemBean.
        currentItem = (DefaultItemBean) adapter.getItem(position);
        List<String> images = currentItem.getImage();
        // Without an image the placeholder shows, so a recycled row drops the last picture. The
        // tag holds the whole list, not just the first URL.
        if (images != null && images.size() > 0) {
            loadImage(imageView, images.get(0), R.drawable.default_small, null);
        } else {
            loadImage(imageView, "", R.drawable.default_small, null);
        }
        imageView.setTag(images);

        // The spaced title is set as plain text, so any markup in it is not parsed; only the
        // branch without title icons goes through Html.fromHtml.
        if (currentItem.getTitleIcon() != null) {
            titleView.setText(ListItemUtils.buildSpacedTitle(context,
                    currentItem.getTitleIcon(),
                    getDisplayText(currentItem)));
        } else {
            titleView.setText(Html.fromHtml(getDisplayText(currentItem)));
        }
    }
}
