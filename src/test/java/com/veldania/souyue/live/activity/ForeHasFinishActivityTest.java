/*
 * Walks from the finished-foreshow page to publishing and then to pushing, for a user signed in as
 * the host of foreshow 301. Each screen is built from the intent that the previous screen or a
 * static invoke started, so the extras passed between them are the ones the code writes. The test
 * waits for the publish screen to finish before it reads the push intent.
 */
package com.veldania.souyue.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.souyue.StandIn;
import com.veldania.souyue.live.R;
import com.veldania.souyue.module.User;
import com.veldania.standin.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ForeHasFinishActivityTest
{
	@Test
	public void theFinishedPageLeadsToPublishingWhoseStartPushes() throws Exception
	{
		StandIn.start();
		User host = LoginActivity.signIn("e"); // "e".hashCode() is 101, the host of foreshow 301
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		ForeHasFinishActivity.invoke(caller, "http://127.0.0.1/head.png");
		ForeHasFinishActivity finished = Robolectric.buildActivity(ForeHasFinishActivity.class,
				Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
		// The background shows the default error drawable, checked by its resource id.
		assertEquals(Shadows.shadowOf(((ImageView) finished.findViewById(R.id.activity_skip_bg)).getDrawable()).getCreatedFromResId(),
				R.drawable.live_skip_default_error_bg);
		// The finish button opens publishing with the signed-in host's image as the avatar.
		finished.findViewById(R.id.live_fore_finish_btn).performClick();
		Intent publish = Shadows.shadowOf(finished).getNextStartedActivity();
		assertEquals(host.image(), publish.getStringExtra(PublishLiveActivity.EXTRA_AVATAR));
		finished.findViewById(R.id.btn_back).performClick();
		assertTrue(finished.isFinishing());

		PublishLiveActivity.invoke(caller, host.image(), "Foreshow 1", "301");
		PublishLiveActivity publishing = Robolectric.buildActivity(PublishLiveActivity.class,
				Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
		assertEquals("Foreshow 1", ((TextView) publishing.findViewById(R.id.publish_title)).getText().toString());
		// Start finishes the screen after work the test waits for. The push intent then carries
		// room 301 and a push URL ending in /push/301.
		publishing.findViewById(R.id.publish_start).performClick();
		StandIn.await(publishing::isFinishing);
		Intent push = Shadows.shadowOf(publishing).getNextStartedActivity();
		assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
		assertEquals("301", push.getStringExtra("RoomId"));
		assertTrue(push.getStringExtra("PushUrl").endsWith("/push/301"));
	}
}
