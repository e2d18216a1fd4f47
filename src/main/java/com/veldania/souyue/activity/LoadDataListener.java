/*
 * Callback contract through which a caller asks for data to be loaded for a given integer type.
 */
package com.veldania.souyue.activity;

public interface LoadDataListener
{
	public void loadData(int type);
}
