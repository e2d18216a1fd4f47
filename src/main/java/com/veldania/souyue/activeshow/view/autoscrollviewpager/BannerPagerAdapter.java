/*
 * Pager adapter for a looping image banner. With more than one item it reports a nearly endless
 * page count and maps each pager position back to a list index by modulo. Each page inflates an
 * image view, sizes it from the item's stored ratio and the screen width, loads the large image
 * with a placeholder, and forwards clicks to the registered listener. The ratio and size fields
 * are shared across pages and hold the values from the last sized page.
 */
package com.veldania.souyue.activeshow.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.ZSImageOptions;
import com.facebook.drawee.view.ZSImageView;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.module.CommunityBean;
import com.veldania.souyue.net.NetParams;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * @ClassName BannerPagerAdapter
 * @Description 自动滚动图片适配器
 * 
 */

public final class BannerPagerAdapter extends PagerAdapter {

	private List<CommunityBean.CarouselImageListBean> items;
	private Context context;
	private double imageRatio = 2;// 默认为2
	private int itemWidth, itemHeight;

	public BannerPagerAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public void setItems(List list) {
		// A null list keeps the current items, but the pager is still told to refresh.
		if (list != null)
			this.items = list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Zero or one item gives a single page; more items give an effectively unbounded count so
		// paging never reaches an end.
		return items != null && items.size() > 1 ? Integer.MAX_VALUE : 1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((RelativeLayout) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = null;
		if (items != null && items.size() > 0) {
			// 初始化
			view = LayoutInflater.from(context).inflate(
					R.layout.yun_auto_viewpager_item, null);
			ZSImageView ivImage = (ZSImageView) view
					.findViewById(R.id.banner_image);

			// 取模得到原始集合位置
			int pos = (position % items.size());
			// Java's % keeps the sign of the dividend, so a negative remainder is shifted up into
			// 0..size-1; for example position 7 with 3 items gives index 1.
			pos = pos < 0 ? pos + items.size() : pos;
			// The click handler reports this later, so it must be the wrapped index, not the raw
			// pager position.
			final int tempPos = pos;
			final CommunityBean.CarouselImageListBean item = items.get(pos);
			if (item == null)
				return view;

			// 设置宽高比例
			int tempImageRatio = item.getImgRatio();
			// imgRatio is width/height times 100: 150 becomes "1.50" and then 1.5, so a 1080-pixel
			// screen width gives a height of 720. US symbols keep '.' as the decimal separator so
			// parseDouble can read the text in any device locale.
			if (tempImageRatio > 0) {
				DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US));
				String formatStr = df.format((double) tempImageRatio / 100.0);
				imageRatio = Double.parseDouble(formatStr);
				itemWidth = NetParams.getScreenWidth();
				itemHeight = (int) (itemWidth / imageRatio);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						itemWidth, itemHeight);
				ivImage.setLayoutParams(params);
				// The container is given the same size, so the pager takes the height of the last
				// page sized here.
				container.setLayoutParams(params);
			}

			String imgUrl = item.getBigImgUrl();
			ivImage.setImageUrl(imgUrl,
					ZSImageOptions.withPlaceholder(context, R.drawable.default_big),
					null);

			ivImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The page's own banner: a later setItems may have shortened the list.
					if (listener != null) {
						listener.onItemClick(item, tempPos);
					}
				}
			});

			// The page fills the pager and is inserted at index 0 among its children.
			container.addView(view, 0, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		return view;
	}

	public interface OnBannerItemClickListener {
		void onItemClick(CommunityBean.CarouselImageListBean banner, int position);
	}

	private OnBannerItemClickListener listener;

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		this.listener = listener;
	}
}
