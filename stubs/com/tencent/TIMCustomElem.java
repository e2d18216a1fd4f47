package com.tencent;

/*
 * Stand-in for the IM SDK's custom element: bytes that the app reads itself.
 */

public class TIMCustomElem extends TIMElem
{
	private byte[] data = new byte[0];

	public void setData(byte[] data)
	{
		this.data = data;
	}

	public byte[] getData()
	{
		return data;
	}
}
