/*
 * Row with one image beside the title, plus an optional duration badge and title icons. The
 * constructor fixes the image size from the screen width, and tapping the image opens it in an
 * image viewer.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.DefaultItemBean;
import com.veldania.souyue.utils.ActivityNavigator;
import com.veldania.souyue.utils.DensityUtils;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;
import com.veldania.souyue.view.HotConfigView;

import screen.ScreenUtils;

public final class OneImageViewHolder extends BaseItemHolder {

	private ZSImageView imageView;
	private TextView durationView;
	private HotConfigView hotConfigView;
	private LinearLayout durationLayout;
	private int screenWidth;
	private int imageWidth;
	private int imageHeight;

	public OneImageViewHolder(Context context, int itemType, int bottomType, BaseListAdapter adapter) {
		super(context, itemType, bottomType, adapter);
		screenWidth = ScreenUtils.getScreenWidth(context);
		// For example, a 1080 px screen at density 3 takes 144 px for the 48 dp, so the image is
		// (1080 - 144) / 3 = 312 px wide and 208 px high.
		imageWidth = (screenWidth - DensityUtils.dip2px(context, 48)) / 3;
		imageHeight = imageWidth * 2 / 3;
	}

	@Override
	public final View createView() {
		itemView = View.inflate(context, R.layout.listitem_oneimage, null);
		imageView = (ZSImageView) itemView.findViewById(R.id.image);
		durationView = (TextView) itemView.findViewById(R.id.during);
		durationLayout = (LinearLayout) itemView.findViewById(R.id.duringLayout);
		setImageSize(imageView, imageWidth, imageHeight);
		hotConfigView = (HotConfigView) itemView.findViewById(R.id.hotconfigView);
		imageView.setOnClickListener(this);
		return super.createView();
	}

	@Override
	public final void bindData(int position) {
		super.bindData(position);
		DefaultItemBean bean = (DefaultItemBean) adapter.getItem(position);

		String durations = "";
		// The badge shows only when the category equals the literal "视频" and a duration is
		// present. Otherwise its layout is hidden, so a recycled row drops the badge.
		if ("视频".equals(bean.getCategory()) && StringUtils.isNotEmpty(bean.getDuration())) {
			durations = bean.getDuration();
			durationLayout.setVisibility(View.VISIBLE);
			durationView.setText(durations);
		} else {
			durationLayout.setVisibility(View.GONE);
		}
		String url = "";
		// getImage() must not be null. With an empty list, url stays "" and loadImage gets an
		// empty URL with the small placeholder.
		if (bean.getImage().size() > 0) {
			url = bean.getImage().get(0);
		}

		loadImage(imageView, url, R.drawable.default_small, null);
		hotConfigView.setTitleIcon(bean.getTitleIcon());
		// The base bind sets 16sp once and then skips resizing, so this preference size stays in
		// effect; it is applied again on every bind.
		float fontSize = PreferenceUtils2.getFontSize(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		if (bean.getTitleIcon() != null) {
			titleView.setText(ListItemUtils.buildSpacedTitle(context, bean.getTitleIcon(), bean.getTitle()));
		} else {
			titleView.setText(Html.fromHtml(bean.getTitle()));
		}
		imageView.setTag(bean.getImage().size() > 0 ? bean.getImage().get(0) : "");
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		if (v.getId() == imageView.getId()) {
			ActivityNavigator.showImage(context, imageView.getImageUrl());
		}

	}

	private void setImageSize(View view, int imagewidth, int imageheight) {
		// The cast requires the image's parent in the layout to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		params.width = imagewidth;
		params.height = imageheight;
		view.setLayoutParams(params);
	}
}
