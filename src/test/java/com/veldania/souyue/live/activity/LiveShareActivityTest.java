/*
 * Robolectric tests for the share screen, which is built straight from an intent holding a
 * channel, title, URL and image URL. The screen hands a share to the matching helper and then
 * closes. The tests read what was sent from each helper's lastContent. They cover the Weixin
 * friend and Moments channels, with the image from the memory or disk cache, the QQ friend and
 * QZone channels, Weibo's delayed close, and a channel that matches none.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.souyue.share.QQFriendShareHelper;
import com.veldania.souyue.share.QZoneShareHelper;
import com.veldania.souyue.share.SinaShareHelper;
import com.veldania.souyue.share.WeixinShareHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import share.ShareContent2;

@RunWith(RobolectricTestRunner.class)
public class LiveShareActivityTest
{
	private static final String IMAGE = "http://127.0.0.1/thumb.png";

	/**
	 * Every share uses the same URL and image, so only the channel and title vary.
	 */
	private static ActivityController<LiveShareActivity> share(int channel, String title)
	{
		return Robolectric.buildActivity(LiveShareActivity.class, new Intent().putExtra("channel", channel).putExtra("title", title)
				.putExtra("url", "http://127.0.0.1/s/l1").putExtra("imageUrl", IMAGE)).setup();
	}

	@Test
	public void eachChannelGetsTheShareWithTheCachedImageAndTheScreenCloses() throws Exception
	{
		Bitmap inMemory = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Universal Image Loader keys its memory cache by URL plus a _WxH size suffix. The share
		// is expected to pass this exact bitmap, checked by identity.
		ImageLoader.getInstance().getMemoryCache().put(IMAGE + "_4x4", inMemory);
		// Channel 2 goes to the Weixin friend share, not to Moments, and the screen finishes at
		// once.
		assertTrue(share(2, "Live 1").get().isFinishing());
		ShareContent2 friend = WeixinShareHelper.getInstance().lastContent;
		assertEquals("Live 1", friend.getTitle());
		assertEquals("Watch it live now", friend.getContent());
		assertEquals("http://127.0.0.1/s/l1", friend.getUrl());
		assertSame(inMemory, ReflectionHelpers.getField(friend, "picture"));
		assertFalse(WeixinShareHelper.getInstance().lastToMoments);

		// Moments, its title the text; the image from the disk cache once it is out of memory.
		ImageLoader.getInstance().clearMemoryCache();
		// A 6x6 PNG is saved to the disk cache under the plain URL, so a width of 6 proves the
		// picture came from disk.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		ImageLoader.getInstance().getDiskCache().save(IMAGE, new ByteArrayInputStream(png.toByteArray()), null);
		// Channel 3 goes to Moments; with a null title, the share's title is the default text.
		assertTrue(share(3, null).get().isFinishing());
		assertTrue(WeixinShareHelper.getInstance().lastToMoments);
		assertEquals("Watch it live now", WeixinShareHelper.getInstance().lastContent.getTitle());
		assertEquals(6, ReflectionHelpers.<Bitmap>getField(WeixinShareHelper.getInstance().lastContent, "picture").getWidth());

		// Channel 11 goes to the QQ friend helper and channel 12 to the QZone helper.
		assertTrue(share(11, "Live 1").get().isFinishing());
		assertEquals("Live 1", QQFriendShareHelper.getInstance().lastContent.getTitle());
		assertTrue(share(12, "Live 1").get().isFinishing());
		assertEquals("Live 1", QZoneShareHelper.getInstance().lastContent.getTitle());
	}

	@Test
	public void weiboEndsOnItsResultOrHalfASecondAfterComingBack()
	{
		// Channel 1 goes to Weibo, where an empty title gives way to a default title. The screen
		// stays open until 500 ms of main-looper time has passed.
		LiveShareActivity weibo = share(1, "").get();
		assertEquals("A live worth watching", SinaShareHelper.lastContent.getTitle());
		assertFalse(weibo.isFinishing());
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(weibo.isFinishing());

		// A paused screen does not close on the timer, even after a full second.
		ActivityController<LiveShareActivity> paused = share(1, "Live 1").pause();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertFalse(paused.get().isFinishing());
		// onActivityResult is protected, so reflection calls it; the result alone closes the
		// screen.
		ReflectionHelpers.callInstanceMethod(paused.get(), "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 1),
				ReflectionHelpers.ClassParameter.from(int.class, 0), ReflectionHelpers.ClassParameter.from(Intent.class, null));
		assertTrue(paused.get().isFinishing());
	}

	@Test
	public void noChannelSharesNothing()
	{
		// Both static contents are cleared first, so a null afterwards shows that channel -1 sent
		// nothing. The screen still closes after 500 ms.
		SinaShareHelper.lastContent = null;
		WeixinShareHelper.getInstance().lastContent = null;
		LiveShareActivity none = share(-1, "Live 1").get();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(none.isFinishing());
		assertNull(SinaShareHelper.lastContent);
		assertNull(WeixinShareHelper.getInstance().lastContent);
	}
}
