package com.veldania.souyue.live.model;

/**
 * The paging cursor the server puts in each row's sortInfo: the id of that row.
 */
public class LiveSortInfo
{
	/**
	 * The paging requests take sortInfo as a raw JsonObject, not as this type.
	 */
	private String id;
}
