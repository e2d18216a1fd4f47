/*
 * Connects the home-page SQLite database to greenDAO. The constructor registers both DAO classes
 * so that their configurations fill the inherited config map, and each newSession call passes that
 * map and the open database to a fresh DaoSession. OpenHelper creates both tables when the Android
 * framework first creates the database, and it passes SCHEMA_VERSION so that a stored version
 * below it triggers onUpgrade. DevOpenHelper handles an upgrade by dropping both tables and
 * recreating them, which discards every stored row.
 */
package com.veldania.souyue.db.homepage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {

	/**
	 * Stays abstract because it implements no onUpgrade; each subclass chooses its own migration
	 * strategy.
	 */
	public static abstract class OpenHelper extends SQLiteOpenHelper {

		public OpenHelper(Context context, String name,
				CursorFactory factory) {
			super(context, name, factory, SCHEMA_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version "
					+ SCHEMA_VERSION);
			HomeListDao.createTable(db, false);
			UserHomeListDao.createTable(db, false);
		}
	}

	/**
	 * Drops and recreates all tables on upgrade.
	 */
	public static class DevOpenHelper extends OpenHelper {

		public DevOpenHelper(Context context, String name,
				CursorFactory factory) {
			super(context, name, factory);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion
					+ " to " + newVersion + " by dropping all tables");
			HomeListDao.dropTable(db, true);
			UserHomeListDao.dropTable(db, true);
			// The tables must be dropped before onCreate runs, because createTable emits no IF NOT
			// EXISTS clause and fails on a table that still exists.
			onCreate(db);
		}
	}

	/**
	 * Opens a new session with a session-scoped identity scope.
	 */
	public final DaoSession newSession() {
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public final DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		registerDaoClass(HomeListDao.class);
		registerDaoClass(UserHomeListDao.class);
	}

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on databases stored at a lower version;
	 * with DevOpenHelper, that empties both tables.
	 */
	public static final int SCHEMA_VERSION = 4;

}
