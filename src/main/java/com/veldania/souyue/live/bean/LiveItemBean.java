package com.veldania.souyue.live.bean;

import com.veldania.souyue.module.listmodule.BaseListData;

/**
 * A live row of a star's appearance grid; its invokeType tells how a tap opens it.
 */
public class LiveItemBean extends BaseListData
{
	/**
	 * Its values are not read in this class.
	 */
	private int invokeType;

	public int getInvokeType()
	{
		return invokeType;
	}
}
