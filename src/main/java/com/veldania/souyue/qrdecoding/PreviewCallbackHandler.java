/*
 * Forwards camera preview frames to the Handler registered through setPreviewHandler, as a message
 * holding the camera resolution width in arg1, height in arg2 and the raw frame bytes. Each
 * registration yields at most one message, because the handler is dropped after one delivery, so
 * setPreviewHandler must be called again before every frame that is wanted; frames without a
 * handler are only logged.
 */
package com.veldania.souyue.qrdecoding;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 
 * 处理预览数据
 *
 */
final class PreviewCallbackHandler implements Camera.PreviewCallback {

	private static final String TAG = PreviewCallbackHandler.class
			.getSimpleName();
	private final CameraConfigManager configManager;
	private final boolean useOneShotPreviewCallback;
	private int previewMessage;
	private Handler previewHandler;

	PreviewCallbackHandler(CameraConfigManager configManager,
			boolean useOneShotPreviewCallback) {
		this.configManager = configManager;
		this.useOneShotPreviewCallback = useOneShotPreviewCallback;
	}

	final void setPreviewHandler(Handler previewHandler, int previewMessage) {
		this.previewHandler = previewHandler;
		this.previewMessage = previewMessage;
	}

	/**
	 * 获取每一帧的预览数据
	 * 
	 * @param data
	 *            每一帧的数据
	 * @param camera
	 *            相机对象
	 */
	@Override
	public final void onPreviewFrame(byte[] data, Camera camera) {
		Point cameraResolution = configManager.getCameraResolution();
		// In repeating-callback mode the callback is unregistered here, so this frame is the last
		// one delivered, as in one-shot mode.
		if (!useOneShotPreviewCallback) {
			camera.setPreviewCallback(null);
		}
		if (this.previewHandler != null) {
			Message message = previewHandler.obtainMessage(this.previewMessage,
					cameraResolution.x, cameraResolution.y, data);
			message.sendToTarget();
			// Cleared so later frames are not sent until a new handler is registered.
			previewHandler = null;
		} else {
			Log.d(TAG, "Got preview callback, but no handler for it");
		}
	}

}
