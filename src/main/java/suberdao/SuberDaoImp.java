/*
 * Keeps the subscribed circles in an SQLite table keyed by srp_id, opened on the application
 * context. Each insert or delete opens the writable database, runs one statement and then closes
 * the helper.
 */
package suberdao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldania.souyue.MainApplication;
import com.veldania.souyue.module.SuberedItemInfo;

/**
 * The local store of the circles the user has subscribed to, one row by srpId.
 */
public class SuberDaoImp extends SQLiteOpenHelper
{
	public SuberDaoImp()
	{
		// The database file is at version 1. onCreate builds the table the first time the file is
		// opened.
		super(MainApplication.getInstance(), "suber.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE suber (srp_id TEXT PRIMARY KEY, category TEXT, title TEXT, keyword TEXT, image TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	public void insert(SuberedItemInfo item)
	{
		ContentValues values = new ContentValues();
		values.put("srp_id", item.getSrpId());
		values.put("category", item.getCategory());
		values.put("title", item.getTitle());
		values.put("keyword", item.getKeyword());
		values.put("image", item.getImage());
		// CONFLICT_REPLACE turns a second insert with the same srpId into an overwrite of the old
		// row.
		getWritableDatabase().insertWithOnConflict("suber", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		// Closing after each call means the next call opens the database again.
		close();
	}

	public void delete(SuberedItemInfo item)
	{
		// Removes the row whose srp_id matches. If nothing matches, nothing is removed.
		getWritableDatabase().delete("suber", "srp_id = ?", new String[] {item.getSrpId()});
		close();
	}
}
