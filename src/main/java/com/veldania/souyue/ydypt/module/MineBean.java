package com.veldania.souyue.ydypt.module;

import java.util.List;

/**
 * The "mine" page config of the signed-in user, as the mine-info reply carries it.
 */
public class MineBean
{
	/**
	 * Nothing in this class sets it, so it stays null unless a parser fills the field.
	 */
	private List<MineInfo> mineInfo;

	public List<MineInfo> getMineInfo()
	{
		return mineInfo;
	}

	public static class MineInfo
	{
		private String category;
		private String id;

		public String getCategory()
		{
			return category;
		}

		public String getId()
		{
			return id;
		}
	}
}
