/*
 * Holds one sign-in record, used both for the entry rows and for the detail screen's person rows,
 * and filled from a JSON object by reflection. newInstanceWithStr walks the public fields and
 * copies into each one the JSON value whose key equals that field's name.
 */
package com.veldania.souyue.signin;

import com.veldania.souyue.module.ResponseObject;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class SignInModel extends ResponseObject {
	public String id;
	public String a_name;
	public String a_id;
	public String a_address;
	public String status;
	public String sign_status;
	public String sign_out_status;
	public String sign_address;
	public String sign_out_address;
	public String a_start_time;
	public String curr_time;
	public String a_end_time;
	public String a_desc;
	public String isAuthor;
	public String sign_time;
	public String sign_out_time;
	public String sex;
	public String name;
	public String nickname;
	public String syname;
	public String syName;
	public String mobile;

	/**
	 * Each public String or int field reads the key spelled exactly like the field name, so syname
	 * and syName are separate keys. A missing or unconvertible key is silently skipped and leaves
	 * that field unset, and the result is never null. For example, {"id":"7","a_desc":"签到"} sets
	 * id and a_desc and leaves the other fields null.
	 */
	public static SignInModel newInstanceWithStr(JSONObject jsonObject) {
		SignInModel info = new SignInModel();
		try {
			Field[] field = info.getClass().getFields();
			for (Field f : field) {
				if (f.getType() == String.class) {
					try {
						f.set(info, jsonObject.getString(f.getName()));
					} catch (Exception e) {
					}
				} else if (f.getType() == int.class) {
					try {
						f.set(info, jsonObject.getInt(f.getName()));
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
		}
		return info;
	}

}
