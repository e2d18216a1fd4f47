/*
 * Tests CameraSizeChooser.chooseOptimalSize on lists of preview sizes. Each case expects either
 * the same Size instance back or null.
 */
package com.veldania.souyue.live.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.hardware.Camera;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A 1080x1920 px screen; the bottom bar needs more than 100dp = 300 px below the preview.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CameraSizeChooserTest
{
	/**
	 * Camera.Size is an inner class, so every size below is built with camera.new Size.
	 */
	private final Camera camera = Camera.open();
	private final Activity activity = Robolectric.setupActivity(Activity.class);

	@Test
	public void picksTheWidestFourByThreeSizeEvenWhenAWiderSixteenByNineExists()
	{
		// 1280x960 is 4:3, so scaled to 1080 wide it is 1440 px tall, which leaves 480 px for the
		// bar. It is the widest 4:3 size in the list, and 1920x1080 is passed over.
		Camera.Size best = camera.new Size(1280, 960);
		assertSame(best, CameraSizeChooser.chooseOptimalSize(activity,
				Arrays.asList(camera.new Size(1920, 1080), camera.new Size(640, 480), best, camera.new Size(800, 600))));
	}

	@Test
	public void returnsNullWhenNoSizeLeavesRoomForTheBarOrNoneIsNearARatio()
	{
		// 16:9 scaled to 1080 wide fills all 1920 px.
		assertNull(CameraSizeChooser.chooseOptimalSize(activity, Arrays.asList(camera.new Size(1920, 1080))));
		// 1000x1000 is square, so it is near neither ratio.
		assertNull(CameraSizeChooser.chooseOptimalSize(activity, Arrays.asList(camera.new Size(1000, 1000))));
	}

	@Test
	@Config(qualifiers = "w360dp-h760dp-xxhdpi")
	public void fallsBackToSixteenByNineOnATallScreenWithoutFourByThree()
	{
		// At 760dp the screen is 2280 px tall, so 16:9 at 1920 px leaves 360 px, more than 300.
		// 1920x1080 is the wider of the two 16:9 sizes.
		Camera.Size best = camera.new Size(1920, 1080);
		assertSame(best, CameraSizeChooser.chooseOptimalSize(activity,
				Arrays.asList(camera.new Size(1280, 720), best, camera.new Size(1000, 1000))));
	}
}
