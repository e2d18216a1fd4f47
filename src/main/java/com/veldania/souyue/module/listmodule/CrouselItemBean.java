package com.veldania.souyue.module.listmodule;

import java.util.List;

/**
 * A banner row: the pictures that it turns through.
 */
public class CrouselItemBean extends BaseListData
{
	private List<SigleBigImgBean> focus;

	/**
	 * This stays null when the row's JSON has no focus array.
	 */
	public List<SigleBigImgBean> getFocus()
	{
		return focus;
	}
}
