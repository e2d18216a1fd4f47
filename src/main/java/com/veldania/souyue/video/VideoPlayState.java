/*
 * Lets a list manager hold a video row's saved position and autoplay flag.
 */
package com.veldania.souyue.video;

public interface VideoPlayState {

	public int getSavedPosition();

	public void setSavedPosition(int savedPosition);

	public void setAutoPlay(boolean isAuto);
}
