/*
 * Exercises BannerPagerAdapter with three banners parsed by Gson. A single banner gives exactly
 * one page, while several give Integer.MAX_VALUE pages that map back onto the list by position.
 * The tests check each page's image height against its ratio and which banner and index a tap
 * reports. A page created before setItems keeps its own banner, and heights are also checked under
 * a comma-decimal locale.
 */
package com.veldania.souyue.activeshow.view.autoscrollviewpager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.drawee.view.ZSImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.R;
import com.veldania.souyue.activeshow.module.CommunityBean.CarouselImageListBean;
import com.veldania.souyue.net.NetParams;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerPagerAdapterTest
{
	@Test
	public void oneBannerIsOnePageMorePageWithoutEndSizedByRatioAndATapReportsTheRealIndex()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Gson's fromJson reads leniently, so unquoted keys and single-quoted strings parse. The
		// middle banner's imgRatio of 0 is there to have a banner without a ratio in the list.
		List<CarouselImageListBean> banners = new Gson().fromJson(
				"[{imgRatio: 250, bigImgUrl: 'a.png'}, {imgRatio: 0, bigImgUrl: 'b.png'}, {imgRatio: 200, bigImgUrl: 'c.png'}]",
				new TypeToken<List<CarouselImageListBean>>()
				{
				}.getType());
		// The count branches on list size: one banner gives one page, and more than one gives
		// Integer.MAX_VALUE pages.
		assertEquals(1, new BannerPagerAdapter(activity, banners.subList(0, 1)).getCount());
		BannerPagerAdapter adapter = new BannerPagerAdapter(activity, banners);
		assertEquals(Integer.MAX_VALUE, adapter.getCount());
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		// Position 3000 leaves remainder 0 when divided by 3, so it shows the first banner, a.png.
		ZSImageView first = (ZSImageView) ((View) adapter.instantiateItem(pager, 3000)).findViewById(R.id.banner_image);
		assertEquals("a.png", first.getImageUrl());
		// A ratio of 250 yields a height of screen width divided by 2.5, for example 432 pixels on
		// a 1080-pixel-wide screen.
		assertEquals((int) (NetParams.getScreenWidth() / 2.5), first.getLayoutParams().height);
		Object[] clicked = new Object[2];
		adapter.setOnBannerItemClickListener((banner, position) -> {
			clicked[0] = banner;
			clicked[1] = position;
		});
		// Position 3002 leaves remainder 2, so a tap reports the third banner together with its
		// real index 2, not the page position.
		View third = ((View) adapter.instantiateItem(pager, 3002)).findViewById(R.id.banner_image);
		third.performClick();
		assertSame(banners.get(2), clicked[0]);
		assertEquals(2, clicked[1]);
		// A page still shown after a shorter list came reports its own banner.
		adapter.setItems(banners.subList(0, 1));
		clicked[0] = null;
		third.performClick();
		assertSame(banners.get(2), clicked[0]);

		// Under German the decimal separator is a comma. The one remaining banner, at position 0,
		// must still get the same width-over-2.5 height, and the finally block restores the
		// default locale for later tests.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try
		{
			View page = (View) adapter.instantiateItem(pager, 0);
			assertEquals((int) (NetParams.getScreenWidth() / 2.5), page.findViewById(R.id.banner_image).getLayoutParams().height);
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}
}
