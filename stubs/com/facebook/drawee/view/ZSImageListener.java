package com.facebook.drawee.view;

/*
 * Stand-in for the image library's load listener.
 */

public interface ZSImageListener
{
	void onRequested(String url);
}
