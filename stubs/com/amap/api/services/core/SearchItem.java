package com.amap.api.services.core;

/*
 * Stand-in for the AMap search SDK (com.amap.api.services), which is not served: the base of its
 * results, which go whole into an Intent's extras (Parcelable, written as a serialized object).
 */

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public abstract class SearchItem implements Parcelable, Serializable
{
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(this);
	}

	/** The creator each result class keeps as its CREATOR. */
	public static <T extends SearchItem> Parcelable.Creator<T> creator(final Class<T> type)
	{
		return new Parcelable.Creator<T>()
		{
			@Override
			public T createFromParcel(Parcel source)
			{
				return type.cast(source.readSerializable());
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
