package com.veldania.souyue.activeshow.module;

/**
 * A row of ThreeLineDescAdapter: a logo, a title, two lines below it, and whether the user has
 * subscribed.
 */
public interface ThreeLineDescItem
{
	String getLogo();

	String getTitle();

	/**
	 * The keyword and the category are the two lines below the title.
	 */
	String getKeyword();

	String getCategory();

	boolean isHasSub();
}
