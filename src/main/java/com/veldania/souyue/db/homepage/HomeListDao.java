/*
 * Maps HomeList objects to the HOME_LIST table, which has five text columns keyed by the string
 * id_type_time. greenDAO calls bindValues to fill insert and update statements, the readEntity
 * overloads and readKey to turn cursor rows back into objects and keys, and getKey and
 * updateKeyAfterInsert to track identity. Column positions must agree across Properties,
 * createTable, bindValues (1-based) and the cursor reads (0-based). The static createTable and
 * dropTable are called from DaoMaster's helpers, outside any session.
 */
package com.veldania.souyue.db.homepage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table HOME_LIST.
*/
public class HomeListDao extends AbstractDao<HomeList, String> {

    public static final String TABLENAME = "HOME_LIST";

    /**
     * Properties of entity HomeList.
    */
    public static class Properties {
        /**
         * Ordinals 0–4 must match the column order in createTable and the cursor indices read in
         * readEntity; change all three together. Only Id_type_time is marked as the primary key.
         */
        public final static Property Id_type_time = new Property(0, String.class, "id_type_time", true, "ID_TYPE_TIME");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    };


    public HomeListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Because constraint is empty, the statement never carries IF NOT EXISTS and ifNotExists
        // has no effect; it is run only on a new database or right after dropTable.
        String constraint = "";
        db.execSQL("CREATE TABLE " + constraint + "'HOME_LIST' (" +
                "'ID_TYPE_TIME' TEXT PRIMARY KEY NOT NULL ," + // 0: id_type_time
                "'ID' TEXT," + // 1: id
                "'TYPE' TEXT," + // 2: type
                "'TIME' TEXT," + // 3: time
                "'DATA' TEXT);"); // 4: data
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS is hard-coded, so ifExists changes nothing and dropping a missing table is not
        // an error.
        String sql = "DROP TABLE IF EXISTS 'HOME_LIST'";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeList entity) {
        // The statement is reused between entities, and a null field skips its bind; clearing
        // first makes that parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String id_type_time = entity.getId_type_time();
        if (id_type_time != null) {
            // SQLite bind indices start at 1, so each column binds at its property ordinal plus
            // one: id_type_time (ordinal 0) goes to parameter 1 and data (ordinal 4) to parameter
            // 5.
            stmt.bindString(1, id_type_time);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    public final String getKey(HomeList entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId_type_time();
        } else {
            return null;
        }
    }

    @Override
    public final HomeList readEntity(Cursor cursor, int offset) {
        // Reads columns 0 through 4 directly; a column that is SQL NULL becomes a null field
        // instead of a string.
        HomeList entity = new HomeList(
            cursor.isNull(0) ? null : cursor.getString(0), // id_type_time
            cursor.isNull(1) ? null : cursor.getString(1), // id
            cursor.isNull(2) ? null : cursor.getString(2), // type
            cursor.isNull(3) ? null : cursor.getString(3), // time
            cursor.isNull(4) ? null : cursor.getString(4) // data
        );
        return entity;
    }
     
    @Override
    public final String readKey(Cursor cursor, int offset) {
        // The key is column 0, id_type_time; a NULL there is returned as null.
        return cursor.isNull(0) ? null : cursor.getString(0);
    }
    
    @Override
    protected final String updateKeyAfterInsert(HomeList entity, long rowId) {
        // rowId goes unused because the key is the text primary key already on the entity, not
        // SQLite's integer rowid.
        return entity.getId_type_time();
    }

    @Override
    public final void readEntity(Cursor cursor, HomeList entity, int offset) {
        // This overload shifts every index by offset, so it can refill an existing object from a
        // row whose HomeList columns start later; with offset 2, id_type_time comes from column 2
        // and data from column 6.
        entity.setId_type_time(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update and refresh existing entities in place through
        // the setters used above.
        return true;
    }
    
}
