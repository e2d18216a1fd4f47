/*
 * Wraps a parsed reply object that holds a "head" object and a "body" value. Typed fields are read
 * from head, with defaults for absent keys, and the body is read as an object, an array or a
 * single value. getStatus and isStatusOk catch any exception and fall back to -1 or false, while
 * the other readers let a missing part or a type mismatch throw.
 */
package com.veldania.souyue.net;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.HttpStatus;

public class ApiResponse {
	public ApiResponse(JsonObject json) {
		this.json = json;
	}

	public JsonObject json;

	public final int optInt(String key, int defaultValue) {
		JsonElement resp = getChild(key);
		return (resp == null) ? defaultValue : resp.getAsInt();
	}

	public final long optLong(String key, long defaultValue) {
		JsonElement resp = getChild(key);
		return (resp == null) ? defaultValue : resp.getAsLong();
	}

	public final boolean optBoolean(String key) {
		JsonElement resp = getChild(key);
		return (resp == null) ? false : resp.getAsBoolean();
	}

	public final String optString(String key) {
		JsonElement resp = getChild(key);
		return (resp == null) ? "" : resp.getAsString();
	}

	/**
	 * An absent key gives null here, which the opt readers turn into their defaults; a missing
	 * head makes this call throw.
	 */
	public final JsonElement getChild(String key) {
		return getHead().get(key);
	}

	public final JsonObject getHead() {
		return json.getAsJsonObject("head");
	}

	public final JsonArray getBodyArray() {
		return json.getAsJsonArray("body");
	}

	public final JsonElement getBody() {
		return json.get("body");
	}

	/**
	 * Reads one key from the body object, or 0 when the key is absent; the body must be an object.
	 */
	public final long optBodyLong(String key) {
		JsonElement element = getBodyObject().get(key);
		return (element != null) ? element.getAsLong() : 0;
	}

	public final long getBodyLong() {
		JsonElement element = json.get("body");
		return (element != null) ? element.getAsLong() : 0;
	}

	public final String getBodyString() {
		JsonElement element = json.get("body");
		return (element != null) ? element.getAsString() : "";
	}

	public final int getBodyInt() {
		JsonElement element = json.get("body");
		return (element != null) ? element.getAsInt() : 0;
	}

	public final JsonObject getBodyObject() {
		return json.getAsJsonObject("body");
	}

	public final boolean isBodyArray() {
		return json.get("body").isJsonArray();
	}

	/**
	 * Prefers "status" over "stat", and returns -1 when neither field exists or reading fails, for
	 * example when head is missing.
	 */
	public final int getStatus() {
		try {
			JsonObject elem = getHead();
			if (elem.has("status")) {
				return elem.get("status").getAsInt();
			} else if (elem.has("stat")) {
				return elem.get("stat").getAsInt();
			}
		} catch (Exception e) {
		}

		return -1;
	}

	/**
	 * head 中指定的状态字段是否为 200
	 */
	public final boolean isStatusOk(String key) {
		try {
			return getHead().has(key) && getHead().get(key).getAsInt() == HttpStatus.SC_OK;
		} catch (Exception e) {
		}

		return false;
	}
}
