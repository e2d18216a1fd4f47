/*
 * Holds a live room's number and its audience count, each read through its own getter.
 */
package com.veldania.souyue.live.model;

/**
 * The room of a live.
 */
public class LiveRoom implements java.io.Serializable
{
	private int roomId;
	private int watchCount;

	public int getRoomId()
	{
		return roomId;
	}

	public int getWatchCount()
	{
		return watchCount;
	}
}
