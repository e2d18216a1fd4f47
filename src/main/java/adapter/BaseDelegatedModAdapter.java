/*
 * Picks a concrete model class for each list row from two integer fields and binds the row with a
 * separate Gson that has no adapters. It then attaches the raw JSON, so each model keeps the text
 * it came from.
 */
package adapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.souyue.live.model.BaseDelegatedMod;
import com.veldania.souyue.live.model.ForecastInfo;
import com.veldania.souyue.live.model.LiveForshow;
import com.veldania.souyue.live.model.LiveListInfo;
import com.veldania.souyue.live.model.LiveSeries;
import com.veldania.souyue.live.model.LiveStatInfo;
import com.veldania.souyue.live.model.RollImgList;

import java.lang.reflect.Type;

/**
 * Reads a live list row, declared BaseDelegatedMod, as the class its invokeType and viewType name,
 * and keeps the row's JSON in mJson.
 */
public class BaseDelegatedModAdapter implements JsonDeserializer<BaseDelegatedMod>
{
	private static final Gson gson = new Gson();

	/**
	 * The banner viewType wins over any invokeType; otherwise invokeType picks the class. For
	 * 10004 and for 85, 10001 and 120, viewType then decides between ForecastInfo and LiveStatInfo
	 * in opposite ways: 10004 gives ForecastInfo only with VIEW_TYPE_FORESHOW, while 85, 10001 and
	 * 120 give LiveStatInfo only with VIEW_TYPE_FORESHOW_VALUE. Unknown codes fall back to the
	 * base class.
	 */
	private static Class<? extends BaseDelegatedMod> rowClass(int invokeType, int viewType)
	{
		if (viewType == BaseDelegatedMod.VIEW_TYPE_VALUE_BANNER)
		{
			return RollImgList.class;
		}
		switch (invokeType)
		{
		case 10000:
		case 10006:
			return LiveListInfo.class;
		case 10002:
		case 10005:
			return LiveForshow.class;
		case 10003:
			return LiveSeries.class;
		case 10004:
			return viewType == BaseDelegatedMod.VIEW_TYPE_FORESHOW ? ForecastInfo.class : LiveStatInfo.class;
		case 85:
		case 10001:
		case 120:
			return viewType == BaseDelegatedMod.VIEW_TYPE_FORESHOW_VALUE ? LiveStatInfo.class : ForecastInfo.class;
		default:
			return BaseDelegatedMod.class;
		}
	}

	@Override
	public BaseDelegatedMod deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	{
		JsonObject row = json.getAsJsonObject();
		// A missing invokeType or viewType counts as 0, so a row with neither reaches the default
		// case and binds as plain BaseDelegatedMod. A value that isn't a number makes getAsInt
		// throw.
		int invokeType = row.has("invokeType") ? row.get("invokeType").getAsInt() : 0;
		int viewType = row.has("viewType") ? row.get("viewType").getAsInt() : 0;
		// The static Gson has no type adapters, so binding the chosen subclass goes by reflection
		// and does not re-enter this deserializer; typeOfT and context go unused.
		BaseDelegatedMod mod = gson.fromJson(row, rowClass(invokeType, viewType));
		mod.setmJson(row.toString());
		return mod;
	}
}
