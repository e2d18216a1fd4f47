package com.nostra13.universalimageloader.core.assist;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ImageSizeTest
{
	@Test
	public void swapsSidesForASidewaysRotationAndScales()
	{
		assertEquals("200x100", new ImageSize(100, 200, 90).toString());
		assertEquals("100x200", new ImageSize(100, 200, 180).toString());
		assertEquals("50x25", new ImageSize(101, 50).scaleDown(2).toString());
		assertEquals("150x75", new ImageSize(100, 50).scale(1.5f).toString());
	}
}
