package com.tuita.sdk;

/*
 * Stand-in for the IM SDK's service and its server, which cannot be had here. Each user's
 * contacts (avatars on the stand-in server) and the groups' members come from stubs/data/im.json and are kept in memory. A sync
 * hands a user's contacts over; an invite adds the members to the group and broadcasts them, and
 * an unknown group broadcasts CHAT_SEND_EXCEPTION with the detail.
 */

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tuita.sdk.im.db.module.Contact;
import com.tuita.sdk.im.db.module.GroupMembers;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ImService
{
	private static Map<String, List<Contact>> contacts;
	private static Map<Long, List<Long>> groupMembers;

	private ImService()
	{
	}

	private static void load(Context context)
	{
		if (contacts != null)
		{
			return;
		}
		try
		{
			JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/im.json")), "UTF-8")).getAsJsonObject();
			contacts = new Gson().fromJson(data.get("contacts"), new TypeToken<Map<String, List<Contact>>>() {}.getType());
			String host = context.getString(com.veldania.souyue.R.string.server_host);
			for (List<Contact> list : contacts.values())
			{
				for (int i = 0; i < list.size(); i++)
				{
					Contact c = list.get(i);
					list.set(i, new Contact(c.getId(), c.getChat_id(), host + c.getAvatar(), c.getComment_name(), c.getNickname()));
				}
			}
			groupMembers = new Gson().fromJson(data.get("groups"), new TypeToken<Map<Long, List<Long>>>() {}.getType());
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The user's contacts, as the IM server hands them over on a sync. */
	public static synchronized List<Contact> getContacts(Context context, String userName)
	{
		load(context);
		List<Contact> list = contacts.get(userName);
		return list == null ? new ArrayList<Contact>() : new ArrayList<Contact>(list);
	}

	/** Adds the contacts (by chat id) to the group and broadcasts the new members. */
	public static synchronized void invite(Context context, long groupId, List<Long> chatIds)
	{
		load(context);
		List<Long> members = groupMembers.get(groupId);
		if (members == null)
		{
			context.sendBroadcast(new Intent(Constant.CHAT_SEND_EXCEPTION).putExtra("data", "No group " + groupId));
			return;
		}
		List<GroupMembers> added = new ArrayList<GroupMembers>();
		for (Long chatId : chatIds)
		{
			if (!members.contains(chatId))
			{
				members.add(chatId);
			}
			added.add(new GroupMembers(chatId, "isinvited"));
		}
		context.sendBroadcast(new Intent(Constant.BROADCAST_GROUP_INVITE).putExtra("data", new Gson().toJson(added)));
	}
}
