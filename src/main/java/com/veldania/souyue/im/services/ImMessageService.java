package com.veldania.souyue.im.services;

import com.tuita.sdk.ImService;
import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.MainApplication;
import com.veldania.souyue.utils.UserManager;

import data.ContactDao;

import java.util.List;
import java.util.Vector;

/**
 * The app's side of the IM service for the signed-in user: the contacts, their sync into the
 * local ContactDao, and group operations, handed on to the IM SDK. Group results come back as the
 * SDK's broadcasts.
 */
public final class ImMessageService
{
	/** sendCommand: sync the user's contacts into ContactDao. */
	public static final int COMMAND_SYNC_CONTACTS = 4;
	/** groupOperation: invite members into the group. */
	public static final int GROUP_INVITE = 2;

	/**
	 * One instance, made when the class loads.
	 */
	private static final ImMessageService instance = new ImMessageService();

	private ImMessageService()
	{
	}

	public static ImMessageService getInstance()
	{
		return instance;
	}

	public List<Contact> getContacts()
	{
		// The SDK looks up contacts by user name.
		return ImService.getContacts(MainApplication.getInstance(), UserManager.getInstance().getUserName());
	}

	public void sendCommand(int command, String data)
	{
		// Any other command is ignored.
		if (command == COMMAND_SYNC_CONTACTS)
		{
			// The local store is keyed by user id, while the SDK is asked by user name.
			ContactDao.getInstance(MainApplication.getInstance()).saveContacts(UserManager.getInstance().getUser().userId(),
					getContacts());
		}
	}

	/**
	 * @param memberId the member who acts (the inviter)
	 * @param memberIds the chat ids of the contacts the operation is about
	 */
	public void groupOperation(int operation, String groupId, String memberId, int type, Vector<Long> memberIds,
			String extra)
	{
		if (operation == GROUP_INVITE)
		{
			// groupId must be a number in text; otherwise parseLong throws NumberFormatException.
			ImService.invite(MainApplication.getInstance(), Long.parseLong(groupId), memberIds);
		}
	}
}
