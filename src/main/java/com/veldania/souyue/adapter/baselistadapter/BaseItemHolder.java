/*
 * Abstract base for list row holders. A subclass inflates its layout into itemView and then calls
 * createView here, which finds the title, attaches a bottom render chosen by bottomType and shows
 * its container. bindData reads the BaseListData at the position, updates the title's read color,
 * size and text, then passes the same position to the bottom render. loadImage checks the no-image
 * preference against a static flag that all holders share and reloadImageConfig refreshes.
 * setListManager must run before createView, because each bottom render gets the listManager held
 * at that moment.
 */
package com.veldania.souyue.adapter.baselistadapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.R;
import com.veldania.souyue.module.listmodule.BaseListData;
import com.veldania.souyue.utils.PreferenceUtils2;
import com.veldania.souyue.utils.StringUtils;

import http.RequestManager;

/**
 * item父类
 *
 */
public abstract class BaseItemHolder implements View.OnClickListener, ItemRender {
	// 底布局部分
	BottomRender bottomView = null;
	// 底布局类型
	protected int bottomType;
	// adapter
	protected BaseListAdapter adapter = null;
	// 标题
	protected TextView titleView;
	// 上次是否已读
	private boolean hasRead;
	// 字体大小
	private float textSize;
	// 图片加载
	private static boolean loadImages = false;
	static {
		// Read once when the class loads; all holders share this value until reloadImageConfig
		// reads it again.
		loadImages = RequestManager.canLoadImages(MainApplication.getInstance());
	}
	protected View itemView;
	protected Context context;
	protected ListManager listManager;

	/**
	 * bottomType selects the bottom render built in createView; 0 means no bottom area.
	 */
	public BaseItemHolder(Context context, int itemType, int bottomType,
			BaseListAdapter adapter) {
		this.context = context;
		this.bottomType = bottomType;
		this.adapter = adapter;
	}

	@Override
	public View createView() {
		// When the subclass set no itemView this returns null, and titleView stays null, which
		// bindData tolerates.
		if (itemView != null) {
			titleView = (TextView) itemView.findViewById(R.id.title);
			LinearLayout bottomViewGroup = (LinearLayout) itemView
					.findViewById(R.id.bottomView);
			// Rows whose layout has no bottomView container, or whose bottomType is 0, get no
			// bottom render and keep the layout's own title color.
			if (bottomViewGroup != null && bottomType != 0) {
				switch (bottomType) {
				case 0:
					bottomView = null;
					break;
				case 2:// 圈子
					bottomView = new CircleBottomRender(context, bottomType,
							adapter);
					bottomView.setListManager(listManager);
					break;
				case 1:
					bottomView = new DefaultBottomRender(context, bottomType,
							adapter);
					bottomView.setListManager(listManager);
					break;
				case 4:// 投票
					bottomView = new VoteBottomItem(context, bottomType,
							adapter);
					bottomView.setListManager(listManager);
					break;
				case 3:
					bottomView = new ChannelBottomRender(context, bottomType,
							adapter);
					bottomView.setListManager(listManager);
					break;
				case 5:
					bottomView = new DefaultBottomRender(context, bottomType,
							adapter);
					bottomView.setListManager(listManager);
					break;
				// Types 1 and 5 and any type without its own case all get the default render, so
				// an unknown foot type still shows a bottom area.
				default:
					bottomView = new DefaultBottomRender(context, bottomType,
							adapter);
					bottomView.setListManager(listManager);
					break;
				}
				if (bottomView != null) {
					bottomViewGroup.addView(bottomView.createView());
				}
				bottomViewGroup.setVisibility(View.VISIBLE);
				// The title starts in the unread color. bindData changes it only when a row's read
				// state differs from the cached hasRead, which begins false.
				titleView.setTextColor(context.getResources().getColor(
						R.color.list_has_no_read));
			}
		}
		return itemView;
	}

	@Override
	public void recycle() {
		if (bottomView != null)
			bottomView.recycle();
	}

	@Override
	public void bindData(int position) {
		BaseListData bean = (BaseListData) adapter.getItem(position);
		if (titleView != null) {
			// hasRead caches the last applied state, so the color is set only when the state
			// flips. For binds of unread, unread, read, the color is set once, on the third bind.
			if (bean.isHasRead() != hasRead) {
				hasRead = bean.isHasRead();
				int color;
				if (hasRead) {
					color = context.getResources().getColor(
							R.color.list_has_read);
				} else {
					color = context.getResources().getColor(
							R.color.list_has_no_read);
				}
				titleView.setTextColor(color);
			}
			// textSize starts at 0, so the first bind applies 16sp and later binds skip this. A
			// subclass that sets its own size afterwards is therefore not overridden on the next
			// bind.
			if (textSize != 16.0F) {
				textSize = 16.0F;
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			}
			// Hides the title when it is empty, so a recycled row does not keep the previous
			// title.
			ListItemUtils.setTextOrHide(titleView, bean.getTitle());
		}
		if (bottomView != null) {
			bottomView.bindData(position);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void setListeners() {
	}

	/** An inline video row stops, pauses and resumes its player through these. */
	public void reset() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public boolean isPlaying() {
		return false;
	}

	public int getCurrentPosition() {
		return 0;
	}

	@Override
	public final void setListManager(ListManager listManager) {
		this.listManager = listManager;
	}

	public final void loadImage(ZSImageView iv, String url, int defaultId,
			com.facebook.drawee.view.ZSImageListener listener) {
		// Only when no-image mode is on and the shared flag is false is the placeholder resource
		// set without a request. In every other case the URL is loaded with defaultId as its
		// placeholder.
		if (PreferenceUtils2.isNoImageMode(MainApplication.getInstance())
				&& !loadImages) {
			iv.setImageResource(defaultId);
		} else {
			iv.setImageUrl(
					url,
					com.facebook.drawee.view.ZSImageOptions.withPlaceholder(
							context, defaultId), listener);
		}
	}

	/**
	 * Skips the no-image check, so the URL is requested even in no-image mode.
	 */
	public final void loadImageSimple(ZSImageView iv, String url,
			int defaultId, com.facebook.drawee.view.ZSImageListener listener) {
		iv.setImageUrl(
				url,
				com.facebook.drawee.view.ZSImageOptions.withPlaceholder(
						context, defaultId), listener);
	}

	public final void loadImageWithDrawable(ZSImageView iv, String url,
			Drawable defaultDrawable, com.facebook.drawee.view.ZSImageListener listener) {
		com.facebook.drawee.view.ZSImageOptions builder = new com.facebook.drawee.view.ZSImageOptions();
		// Fades in over 300 ms and stretches the image to the view's bounds with FIT_XY.
		builder.hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(
				context.getResources()).setFadeDuration(300)
				.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
		iv.setImageUrl(
				url,
				builder, null);
	}

	/**
	 * Falls back to desc when the title is empty. Desc may itself be empty; a null desc gives "".
	 */
	protected static String getDisplayText(BaseListData bean) {
		String text = "";
		if (StringUtils.isNotEmpty(bean.getTitle())) {
			text = bean.getTitle();
		} else if (bean.getDesc() != null) {
			text = bean.getDesc();
		}
		return text;
	}

	/**
	 * Updates the static flag for every holder at once; later loadImage calls on existing rows see
	 * the new value.
	 */
	public static void reloadImageConfig() {
		loadImages = RequestManager.canLoadImages(MainApplication.getInstance());
	}

}
