package com.ajguan.library;

/*
 * Stand-in for EasyRefreshLayout's header (the library is served only by JitPack): what the layout
 * tells the header view as it is pulled, refreshes and comes back.
 */
public interface IRefreshHeader
{
	void reset();

	void refreshing();

	void complete();

	/** currentPos and lastPos: how far the content is pulled down now and before, in pixels. */
	void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);
}
