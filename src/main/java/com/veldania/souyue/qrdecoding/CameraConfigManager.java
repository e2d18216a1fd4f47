package com.veldania.souyue.qrdecoding;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * The camera's preview settings that the scanner works with.
 */
final class CameraConfigManager
{
	private final Point cameraResolution;

	CameraConfigManager(Camera camera)
	{
		// Read once at construction; a preview size set on the camera later is not seen here.
		Camera.Size size = camera.getParameters().getPreviewSize();
		cameraResolution = new Point(size.width, size.height);
	}

	/** The preview frames' width and height. */
	Point getCameraResolution()
	{
		return cameraResolution;
	}
}
