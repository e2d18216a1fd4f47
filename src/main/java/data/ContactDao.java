/*
 * Keeps a per-user copy of IM contacts in a SQLite table, one row per contact, tagged with the
 * owning user's id and a search key made from the display name. A sync replaces that user's rows
 * in one transaction, and a search matches the key as a substring. Both methods lock the single
 * shared instance, so a save and a search never overlap.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tuita.sdk.im.db.module.Contact;
import com.veldania.souyue.im.util.ContactNameUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of each user's synced IM contacts, with the pinyin key of each one's name.
 */
public final class ContactDao extends SQLiteOpenHelper
{
	private static ContactDao instance;

	private ContactDao(Context context)
	{
		super(context, "im_contacts.db", null, 1);
	}

	public static synchronized ContactDao getInstance(Context context)
	{
		if (instance == null)
		{
			// The application context is kept so the single instance holds no activity.
			instance = new ContactDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE contact (user_id INTEGER, id INTEGER, chat_id INTEGER, avatar TEXT, comment_name TEXT,"
				+ " nickname TEXT, search_key TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/** Replaces the user's contacts with those of a sync. */
	public synchronized void saveContacts(long userId, List<Contact> contacts)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try
		{
			// Only this user's rows are cleared; other users' contacts stay.
			db.delete("contact", "user_id = ?", new String[] {String.valueOf(userId)});
			for (Contact contact : contacts)
			{
				ContentValues values = new ContentValues();
				values.put("user_id", userId);
				values.put("id", contact.getId());
				values.put("chat_id", contact.getChat_id());
				values.put("avatar", contact.getAvatar());
				values.put("comment_name", contact.getComment_name());
				values.put("nickname", contact.getNickname());
				values.put("search_key", PinyinUtil.toSearchKey(ContactNameUtil.getDisplayName(contact)));
				db.insert("contact", null, values);
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			// Without setTransactionSuccessful, as when an exception leaves the loop, ending the
			// transaction rolls back, so the old contacts stay.
			db.endTransaction();
		}
	}

	/** The user's contacts whose search key contains the key. */
	public synchronized List<Contact> searchContacts(long userId, String key)
	{
		List<Contact> contacts = new ArrayList<Contact>();
		try (Cursor cursor = getReadableDatabase().query("contact",
				new String[] {"id", "chat_id", "avatar", "comment_name", "nickname"}, "user_id = ? AND search_key LIKE ?",
				new String[] {String.valueOf(userId), "%" + key + "%"}, null, null, null))
		{
			while (cursor.moveToNext())
			{
				// Cursor columns 0 to 4 follow the projection order: id, chat_id, avatar,
				// comment_name, nickname.
				contacts.add(new Contact(cursor.getLong(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3),
						cursor.getString(4)));
			}
		}
		return contacts;
	}
}
