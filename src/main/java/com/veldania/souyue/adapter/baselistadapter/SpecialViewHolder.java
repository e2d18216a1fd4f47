/*
 * Special-topic row showing a large image, a date, a description and a focus count. Each field is
 * bound through a ListItemUtils helper that hides it when its value is absent.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.SpecialItemData;

public final class SpecialViewHolder extends BaseItemHolder {

    ZSImageView imageView;
    TextView dateView;
    TextView tagView;
    TextView descView;

    public SpecialViewHolder(Context context, int itemType, int bottomType,
            BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
    }

    @Override
    public final View createView() {
        itemView = View.inflate(context, R.layout.listitem_special, null);
        dateView = (TextView) itemView.findViewById(R.id.date);
        descView = (TextView) itemView.findViewById(R.id.desc);
        imageView = (ZSImageView) itemView.findViewById(R.id.image);
        tagView = (TextView) itemView.findViewById(R.id.tag_text);
        return super.createView();
    }

    @Override
    public final void bindData(int position) {
        super.bindData(position);
        SpecialItemData data = (SpecialItemData) adapter.getItem(position);
        // Uses the large placeholder rather than the small one used by the other image rows.
        loadImage(imageView, data.getBigImgUrl(), R.drawable.default_big, null);
        // A happen time or focus count of 0 or -1 hides its view; the count shows as a plain
        // number with no w unit.
        ListItemUtils.setTimeText(dateView, data.getHappenTime());
        ListItemUtils.setTextOrHide(descView, data.getDesc());
        ListItemUtils.setCount(tagView, data.getFocus());
    }

    @Override
    public final void recycle() {
        super.recycle();
    }
}
