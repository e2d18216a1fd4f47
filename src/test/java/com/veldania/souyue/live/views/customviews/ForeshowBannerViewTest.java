/*
 * Checks the foreshow banner. After attachTo places it in a parent and setData gets two titles and
 * a count of 5, it must show the count text, put the first title on the front face and hide the
 * back face. startRolling flips to the back face showing the next title. A tap on the banner must
 * reach the click listener exactly once.
 */
package com.veldania.souyue.live.views.customviews;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.live.model.RollImgList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForeshowBannerViewTest
{
	@Test
	public void showsTheCountAndFirstTitleFlipsToTheNextAndATapReachesTheListener() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		LinearLayout parent = new LinearLayout(context);
		ForeshowBannerView banner = new ForeshowBannerView(context);
		banner.attachTo(parent);
		// A one-element array lets the lambda change the tap count.
		int[] taps = {0};
		banner.setOnForeshowClickListener(() -> taps[0]++);
		List<RollImgList> banners = new ArrayList<>();
		for (String title : new String[] {"Morning show", "Night show"})
		{
			// Rows are built from an empty JsonObject and then given only a title.
			RollImgList row = new RollImgList(new JsonObject());
			row.setTitle(title);
			banners.add(row);
		}
		banner.setData(banners, 5);
		TextView back = (TextView) parent.findViewById(R.id.tv_back);
		// The count shows as the number followed by a suffix.
		assertEquals("5场", ((TextView) parent.findViewById(R.id.more_forecast_count)).getText().toString());
		assertEquals("Morning show", ((TextView) parent.findViewById(R.id.tv_front)).getText().toString());
		assertEquals(View.GONE, parent.findViewById(R.id.ll_back).getVisibility());

		banner.startRolling();
		// The flip happens later, so the test waits until the back face shows, then stops rolling
		// so it cannot flip again before the checks.
		StandIn.await(() -> parent.findViewById(R.id.ll_back).getVisibility() == View.VISIBLE);
		banner.stopRolling();
		assertEquals("Night show", back.getText().toString());
		assertEquals(View.GONE, parent.findViewById(R.id.ll_front).getVisibility());

		// The banner's view is the parent's first child.
		parent.getChildAt(0).performClick();
		assertEquals(1, taps[0]);
	}
}
