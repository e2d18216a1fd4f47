package com.veldania.souyue.im.util;

import android.text.TextUtils;

import com.tuita.sdk.im.db.module.Contact;

public final class ContactNameUtil
{
	private ContactNameUtil()
	{
	}

	/** The name the user gave the contact, else the contact's own nickname. */
	public static String getDisplayName(Contact contact)
	{
		// A null or empty comment name falls back to the nickname.
		return TextUtils.isEmpty(contact.getComment_name()) ? contact.getNickname() : contact.getComment_name();
	}
}
