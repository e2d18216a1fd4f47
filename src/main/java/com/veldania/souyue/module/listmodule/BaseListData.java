/*
 * Feed rows arrive as a JSON array. parseList reads each row's viewType and has Gson fill the
 * subclass that typeOf picks, so callers get a list of BaseListData whose runtime types carry the
 * extra fields. The base fields, including the foot strip and the tap target, are shared by every
 * subclass.
 */
package com.veldania.souyue.module.listmodule;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.veldania.souyue.circle.model.CommunityItemData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One row of a feed list; its viewType picks the row's holder, its footView the bottom strip.
 */
public class BaseListData implements Serializable
{
	private long id;
	private int viewType;
	private String title;
	private String desc;
	private String category;
	private String url;
	private String srpId;
	private String keyword;
	private boolean hasRead;
	private Map<String, String> titleIcon;
	private List<String> image;
	private FootItemBean footView;
	private BaseInvoke invoke;

	/** Each row as the bean its holder reads, by its viewType. */
	public static List<BaseListData> parseList(JsonArray rows)
	{
		Gson gson = new Gson();
		List<BaseListData> items = new ArrayList<BaseListData>();
		for (JsonElement row : rows)
		{
			// Each row must be a JSON object with an integer viewType. Without one, get returns
			// null, getAsInt fails, and the whole parse stops.
			items.add(gson.fromJson(row, typeOf(row.getAsJsonObject().get("viewType").getAsInt())));
		}
		return items;
	}

	private static Class<? extends BaseListData> typeOf(int viewType)
	{
		// Example: viewType 80 becomes SigleBigImgBean just like 19, while an unknown 55 falls
		// back to DefaultItemBean and still parses as a plain news row.
		switch (viewType)
		{
			case 19:
			case 80:
				return SigleBigImgBean.class;
			case 20:
				return CrouselItemBean.class;
			case 40:
				return SpecialItemData.class;
			case 70:
				return CommunityItemData.class;
			case 90:
				return HotRecommendItemBean.class;
			default:
				return DefaultItemBean.class;
		}
	}

	public long getId()
	{
		return id;
	}

	public int getViewType()
	{
		return viewType;
	}

	public String getTitle()
	{
		return title;
	}

	public String getDesc()
	{
		return desc;
	}

	public String getCategory()
	{
		return category;
	}

	public String getUrl()
	{
		return url;
	}

	public String getSrpId()
	{
		return srpId;
	}

	public String getKeyword()
	{
		return keyword;
	}

	public boolean isHasRead()
	{
		return hasRead;
	}

	public void setHasRead(boolean hasRead)
	{
		this.hasRead = hasRead;
	}

	public Map<String, String> getTitleIcon()
	{
		return titleIcon;
	}

	public List<String> getImage()
	{
		// Never null: a row without an image field gets a fresh empty list each call, and adding
		// to that list does not change the row.
		return image == null ? new ArrayList<String>() : image;
	}

	public FootItemBean getFootView()
	{
		return footView;
	}

	public BaseInvoke getInvoke()
	{
		return invoke;
	}
}
