/*
 * Row with a title and three equal images side by side. The constructor computes the sizes once
 * per holder from the screen width, createView applies them, and each bind loads the item's first
 * three URLs into the three slots.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.DefaultItemBean;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

public final class ThreeImageViewHolder extends BaseItemHolder {
    private ZSImageView imageView1;
    private ZSImageView imageView2;
    private ZSImageView imageView3;

    private int horizontalMargin;
    private int smallMargin;
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;

    private HotConfigView hotConfigView;

    public ThreeImageViewHolder(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
        super(context, itemType, bottomType, adapter);
        // The 10 dp horizontalMargin separates the middle image from the other two.
        horizontalMargin = DensityUtils.dip2px(context, 10);
        smallMargin = DensityUtils.dip2px(context, 5);
        screenWidth = ScreenUtils.getScreenWidth(context);
        // Uses the same sizing as the one-image row. On a 1080 px screen at density 3 each image
        // is 312 x 208 px; the three take 936 px and the middle margins another 60 px.
        imageWidth = (screenWidth - DensityUtils.dip2px(context, 48)) / 3;
        imageHeight = imageWidth * 2 / 3;
    }

    @Override
    public final View createView() {

        itemView = View.inflate(context, R.layout.listitem_threeimage, null);
        imageView1 = (ZSImageView) itemView.findViewById(R.id.iv1);
        imageView2 = (ZSImageView) itemView.findViewById(R.id.iv2);
        imageView3 = (ZSImageView) itemView.findViewById(R.id.iv3);
        hotConfigView = (HotConfigView) itemView.findViewById(R.id.hotconfigView);
        setImageSize(imageView1, imageWidth, imageHeight);
        setImageSize(imageView2, imageWidth, imageHeight);
        // These casts need the images' parent to be a LinearLayout. The margins are set on the
        // same params object setImageSize already sized, so the middle view keeps both its size
        // and its margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView2.getLayoutParams();
        params.setMargins(horizontalMargin, 0, horizontalMargin, 0);
        imageView2.setLayoutParams(params);
        setImageSize(imageView3, imageWidth, imageHeight);
        return super.createView();
    }

    @Override
    public final void bindData(int position) {
        super.bindData(position);
        DefaultItemBean bean = (DefaultItemBean) adapter.getItem(position);
        hotConfigView.setTitleIcon(bean.getTitleIcon());
        // Replaces the base class's 16sp with the user's font size on each bind; the base skips
        // resizing after its first bind, so this size holds.
        float fontSize = PreferenceUtils2.getFontSize(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        if (bean.getTitleIcon() != null) {
            titleView.setText(ListItemUtils.buildSpacedTitle(context, bean.getTitleIcon(), bean.getTitle()));
        } else {
            titleView.setText(Html.fromHtml(bean.getTitle()));
        }
        // getImage() must not be null. Each slot gets a load call on every bind, with an empty URL
        // and the small placeholder when the list is shorter; two URLs, for example, leave the
        // third slot on the placeholder path.
        if (bean.getImage().size() > 0) {
            loadImage(imageView1, bean.getImage().get(0),
                    R.drawable.default_small, null);
        } else {
            loadImage(imageView1, "",
                    R.drawable.default_small, null);
        }

        if (bean.getImage().size() > 1) {
            loadImage(imageView2, bean.getImage().get(1),
                    R.drawable.default_small, null);
        } else {
            loadImage(imageView2, "",
                    R.drawable.default_small, null);
        }

        if (bean.getImage().size() > 2) {
            loadImage(imageView3, bean.getImage().get(2),
                    R.drawable.default_small, null);
        } else {
            loadImage(imageView3, "",
                    R.drawable.default_small, null);
        }

    }

    /**
     * The same cast rule applies here: the view's parent must be a LinearLayout.
     */
    private static void setImageSize(View view, int imagewidth, int imageheight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = imagewidth;
        params.height = imageheight;
        view.setLayoutParams(params);
    }

    @Override
    public final void onClick(View v) {

    }
}
