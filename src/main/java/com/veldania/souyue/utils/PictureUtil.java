package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Text helpers for requests: query building, URL and Base64 encoding, MD5.
 */
public final class PictureUtil
{
	private PictureUtil()
	{
	}

	/** URL-encodes the text; unless all is set, the query's own "=" and "&" stay. */
	public static String encode(String text, boolean all)
	{
		// For "a=1&b=c d", all false gives "a=1&b=c%20d". All true gives "a%3D1%26b%3Dc%20d".
		return all ? Uri.encode(text) : Uri.encode(text, "=&");
	}

	/** "key=value&key=value", values as they are. */
	public static String toQuery(Map<String, Object> params)
	{
		StringBuilder query = new StringBuilder();
		// Pairs follow the map's own order. Nothing is encoded, and a null value is written as
		// "null".
		for (Map.Entry<String, Object> param : params.entrySet())
		{
			// The first pair gets no "&" in front. An empty map gives "".
			query.append(query.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
		}
		return query.toString();
	}

	public static String encodeBase64(String text)
	{
		// No line breaks, so the result fits in a header or query.
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	/** The MD5 of the text's UTF-8 bytes, as 32 lower-case hex digits. */
	public static String md5(String text)
	{
		try
		{
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
			{
				// %02x on a byte gives its unsigned value, 00 to ff. The 16 bytes make 32 digits.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		}
		catch (Exception e)
		{
			// Every Android runtime has MD5, so this path is not expected.
			throw new IllegalStateException(e);
		}
	}

	/** The file path of a photo's uri: a file uri's own path, else the media store's. */
	public static String getPath(Uri uri, Activity activity)
	{
		if ("file".equals(uri.getScheme()))
		{
			return uri.getPath();
		}
		// The cursor is closed whichever way the block ends.
		try (Cursor cursor = activity.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null))
		{
			// No cursor or no row gives null.
			return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public static boolean isSdcardExist()
	{
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Whether an app can take the intent. */
	public static boolean canResolveIntent(Context context, Intent intent)
	{
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	public static int getJsonInt(JsonObject json, String key, int defValue)
	{
		// A missing key or JSON null gives defValue. A value that is not a number throws.
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsInt() : defValue;
	}

	public static boolean getJsonBoolean(JsonObject json, String key, boolean defValue)
	{
		return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsBoolean() : defValue;
	}

	public static void showToast(Context context, String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
