/*
 * Checks how ShareMenuAdapter turns share codes into menu rows. It keeps only the codes it knows,
 * keeps their order, and gives each row a title and an icon resource.
 */
package com.veldania.souyue.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ShareMenuAdapterTest
{
	@Test
	public void eachKnownCodeMakesATitledRowWithItsIconAndUnknownCodesAreDropped()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShareMenuAdapter adapter = new ShareMenuAdapter(activity);
		// Of the six codes given, only three survive, and 9 sits at position 1.
		adapter.setTitles(Arrays.asList(2, 4, 9, 5, 7, 12));
		assertEquals(3, adapter.getCount());
		assertEquals(9, adapter.getItem(1));
		View row = adapter.getView(1, null, new FrameLayout(activity));
		assertEquals("Souyue friends", ((TextView) row.findViewById(R.id.share_way)).getText().toString());
		assertEquals(R.drawable.ic_souyuefriends_icon,
				Shadows.shadowOf(((ImageView) row.findViewById(R.id.share_icon)).getDrawable()).getCreatedFromResId());
		// Passing the previous row as convertView and a null parent covers the recycling path,
		// which must still set the new title.
		row = adapter.getView(2, row, null);
		assertEquals("QQ空间", ((TextView) row.findViewById(R.id.share_way)).getText().toString());
	}
}
