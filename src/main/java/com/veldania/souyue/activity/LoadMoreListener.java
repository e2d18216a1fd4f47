/*
 * Callback contract for asking for more data, given a long lasttid and a String ftype.
 */
package com.veldania.souyue.activity;

public interface LoadMoreListener
{
	public void loadDataMore(long lasttid, String ftype);
}
