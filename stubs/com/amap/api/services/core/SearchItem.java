package com.amap.api.services.core;

/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which is not served: the base of its
 * results, which go whole into an Intent's extras (Parcelable, written as their JSON).
 */

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public abstract class SearchItem implements Parcelable
{
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(new Gson().toJson(this));
	}

	/** The creator each result class keeps as its CREATOR. */
	public static <T extends SearchItem> Parcelable.Creator<T> creator(final Class<T> type)
	{
		return new Parcelable.Creator<T>()
		{
			@Override
			public T createFromParcel(Parcel source)
			{
				return new Gson().fromJson(source.readString(), type);
			}

			@Override
			@SuppressWarnings("unchecked")
			public T[] newArray(int size)
			{
				return (T[]) java.lang.reflect.Array.newInstance(type, size);
			}
		};
	}
}
