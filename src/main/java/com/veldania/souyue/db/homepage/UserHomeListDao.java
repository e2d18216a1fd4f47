/*
 * Maps UserHomeList objects to the USER_HOME_LIST table, which has four text columns keyed by the
 * string userid_identify, with userid, id_type_time and read as plain values. greenDAO drives it
 * through the same hooks as the HOME_LIST DAO: bindValues fills statements, readKey and the
 * readEntity overloads rebuild keys and objects from cursor rows, and getKey and
 * updateKeyAfterInsert supply identity. The column order must stay the same in Properties,
 * createTable, the 1-based binds and the 0-based cursor reads.
 */
package com.veldania.souyue.db.homepage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USER_HOME_LIST.
*/
public class UserHomeListDao extends AbstractDao<UserHomeList, String> {

    public static final String TABLENAME = "USER_HOME_LIST";

    /**
     * Properties of entity UserHomeList.
    */
    public static class Properties {
        /**
         * Ordinals 0–3 must match the column order in createTable and the cursor indices read in
         * readEntity. Id_type_time has the same name as HOME_LIST's key column, but no foreign-key
         * constraint links them.
         */
        public final static Property Userid_identify = new Property(0, String.class, "userid_identify", true, "USERID_IDENTIFY");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Id_type_time = new Property(2, String.class, "id_type_time", false, "ID_TYPE_TIME");
        public final static Property Read = new Property(3, String.class, "read", false, "READ");
    };


    public UserHomeListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // constraint is always empty, so ifNotExists never reaches the SQL; DaoMaster's helpers
        // call this only when the table is absent.
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_HOME_LIST' (" +
                "'USERID_IDENTIFY' TEXT PRIMARY KEY NOT NULL ," + // 0: userid_identify
                "'USERID' TEXT," + // 1: userid
                "'ID_TYPE_TIME' TEXT," + // 2: id_type_time
                "'READ' TEXT);"); // 3: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Always drops with IF EXISTS, so a missing table is skipped whatever ifExists says.
        String sql = "DROP TABLE IF EXISTS 'USER_HOME_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserHomeList entity) {
        // Bindings persist on a reused statement; clearing them makes every null field below go in
        // as NULL rather than a stale value.
        stmt.clearBindings();
 
        String userid_identify = entity.getUserid_identify();
        if (userid_identify != null) {
            // Parameter numbers are ordinals plus one, e.g. read (ordinal 3) binds at 4.
            stmt.bindString(1, userid_identify);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
 
        String id_type_time = entity.getId_type_time();
        if (id_type_time != null) {
            stmt.bindString(3, id_type_time);
        }
 
        String read = entity.getRead();
        if (read != null) {
            stmt.bindString(4, read);
        }
    }

    @Override
    public final String getKey(UserHomeList entity) {
        // Returns null when given no entity, so callers get no exception.
        if(entity != null) {
            return entity.getUserid_identify();
        } else {
            return null;
        }
    }

    @Override
    public final UserHomeList readEntity(Cursor cursor, int offset) {
        // Columns are read at fixed positions 0 to 3, each NULL becoming a null field.
        UserHomeList entity = new UserHomeList(
            cursor.isNull(0) ? null : cursor.getString(0), // userid_identify
            cursor.isNull(1) ? null : cursor.getString(1), // userid
            cursor.isNull(2) ? null : cursor.getString(2), // id_type_time
            cursor.isNull(3) ? null : cursor.getString(3) // read
        );
        return entity;
    }
     
    @Override
    public final String readKey(Cursor cursor, int offset) {
        // Column 0 holds userid_identify, the primary key.
        return cursor.isNull(0) ? null : cursor.getString(0);
    }
    
    @Override
    protected final String updateKeyAfterInsert(UserHomeList entity, long rowId) {
        // The text key set by the caller is the identity, so SQLite's rowId is discarded.
        return entity.getUserid_identify();
    }

    @Override
    public final void readEntity(Cursor cursor, UserHomeList entity, int offset) {
        // Unlike the constructor-based overload, every index here is offset-relative; with offset
        // 3, userid_identify is read from column 3 and read from column 6.
        entity.setUserid_identify(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId_type_time(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRead(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO reload existing objects through these setters.
        return true;
    }
    
}
