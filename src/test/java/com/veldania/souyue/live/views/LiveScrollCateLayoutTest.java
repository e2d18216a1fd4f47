/*
 * Exercises the category strip. bindCategories makes one chip per category, in list order.
 * selectCategory checks the chip with the matching id and shows only that chip's underline, and an
 * unknown id falls back to the first chip. A tap reports the category and its position to the
 * listener and moves the underline to the tapped chip.
 */
package com.veldania.souyue.live.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.LiveValueBean.LiveCategroyListBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// category_show_type is "2": the checked chip is underlined.
@RunWith(RobolectricTestRunner.class)
public class LiveScrollCateLayoutTest
{
	private final LiveScrollCateLayout strip = new LiveScrollCateLayout(RuntimeEnvironment.getApplication());

	/**
	 * Each child of the strip's container holds a RadioButton with id live_scroll_item.
	 */
	private RadioButton chip(int i)
	{
		return (RadioButton) strip.container.getChildAt(i).findViewById(R.id.live_scroll_item);
	}

	/**
	 * The underline is the second child of the RelativeLayout that wraps the chip; this returns
	 * its visibility.
	 */
	private int line(int i)
	{
		return ((RelativeLayout) chip(i).getParent()).getChildAt(1).getVisibility();
	}

	@Test
	public void selectingChecksAndUnderlinesOneChipAndATapReportsIt()
	{
		// Gson's fromJson reads leniently, so the unquoted keys and single-quoted values parse.
		List<LiveCategroyListBean> categories = new Gson().fromJson("[{cateId:3,category:'Music'},{cateId:7,category:'Games'}]",
				new TypeToken<List<LiveCategroyListBean>>() { }.getType());
		strip.bindCategories(categories);
		assertEquals("Games", chip(1).getText().toString());

		strip.selectCategory(7);
		assertTrue(chip(1).isChecked() && !chip(0).isChecked());
		assertEquals(View.VISIBLE, line(1));
		// 99 matches no cateId, so the first chip (index 0) becomes checked and the second loses
		// its underline.
		strip.selectCategory(99);
		assertTrue(chip(0).isChecked() && !chip(1).isChecked());
		assertEquals(View.VISIBLE, line(0));
		assertEquals(View.GONE, line(1));

		List<String> taps = new ArrayList<>();
		strip.setOnCategoryClickListener((category, pos) -> taps.add(category.getCategory() + " " + pos));
		chip(1).performClick();
		// The listener gets the tapped category and its index, here Games at 1.
		assertEquals("[Games 1]", taps.toString());
		assertEquals(View.VISIBLE, line(1));
		assertEquals(View.GONE, line(0));
	}
}
