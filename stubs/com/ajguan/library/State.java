package com.ajguan.library;

/*
 * Stand-in for EasyRefreshLayout's header states (the library is served only by JitPack).
 */
public enum State
{
	RESET, PULL, REFRESHING, COMPLETE
}
