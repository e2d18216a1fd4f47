/*
 * Checks that PreviewCallbackHandler passes only the next preview frame to its handler. After
 * setPreviewHandler(handler, 7), the camera's frame becomes a message with what 7, the preview
 * width and height in arg1 and arg2, and the frame array itself as obj. Later frames post nothing,
 * whether given directly or delivered by the camera after re-arming.
 */
package com.veldania.souyue.qrdecoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class PreviewCallbackHandlerTest
{
	@Test
	public void theNextFrameReachesTheHandlerOnceWithTheResolution()
	{
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setPreviewSize(320, 240);
		camera.setParameters(parameters);
		PreviewCallbackHandler callback = new PreviewCallbackHandler(new CameraConfigManager(camera), false);
		camera.setPreviewCallback(callback);
		List<Message> got = new ArrayList<Message>();
		// Message.obtain(m) copies the message, because the looper recycles the original after
		// dispatch.
		Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
		callback.setPreviewHandler(handler, 7);
		byte[] frame = {1, 2, 3};
		ShadowCamera shadow = Shadows.shadowOf(camera);
		shadow.invokePreviewCallback(frame);
		// The handler has already had its frame, so this direct frame is not posted.
		callback.onPreviewFrame(new byte[] {4}, camera);
		// The repeating callback is off the camera now: a re-armed handler hears no camera frame.
		callback.setPreviewHandler(handler, 8);
		shadow.invokePreviewCallback(frame);
		// Messages are delivered only when the main looper idles, after all frames are in.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, got.size());
		assertEquals(7, got.get(0).what);
		assertEquals(320, got.get(0).arg1);
		assertEquals(240, got.get(0).arg2);
		assertSame(frame, got.get(0).obj);
	}
}
