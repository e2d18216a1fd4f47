/*
 * Robolectric tests of the DaoMaster and DaoSession layer over home.db. Each call to open() makes
 * a new DevOpenHelper on the same file, so a second DaoMaster reads the rows written through the
 * first. The tests cover round trips of HomeList and UserHomeList rows, the primary-key rule,
 * insertOrReplace and the upgrade path.
 */
package com.veldania.souyue.db.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {

    private static SQLiteDatabase open() {
        // A null factory selects the default cursor factory, and each call returns a writable
        // handle on the same file.
        return new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "home.db", null).getWritableDatabase();
    }

    @Test
    public void storesAndReadsBackHomeListAndReadMarks() {
        DaoSession session = new DaoMaster(open()).newSession();
        HomeListDao homeDao = session.getHomeListDao();
        // The first constructor argument is the key, and the second row stores a null data column,
        // which is read back as null.
        homeDao.insert(new HomeList("7_news_100", "7", "news", "100", "{\"title\":\"a\"}"));
        homeDao.insert(new HomeList("8_news_200", "8", "news", "200", null));
        session.getUserHomeListDao().insert(new UserHomeList("u1_7_news_100", "u1", "7_news_100", "1"));

        DaoSession fresh = new DaoMaster(open()).newSession();
        HomeList first = fresh.getHomeListDao().load("7_news_100");
        assertEquals("{\"title\":\"a\"}", first.getData());
        assertEquals("100", first.getTime());
        assertNull(fresh.getHomeListDao().load("8_news_200").getData());
        assertEquals(2, fresh.getHomeListDao().count());
        // unique() returns the single row for userid u1, and it fails if more than one row
        // matches.
        UserHomeList mark = fresh.getUserHomeListDao().queryBuilder()
                .where(UserHomeListDao.Properties.Userid.eq("u1")).unique();
        assertEquals("7_news_100", mark.getId_type_time());
        assertEquals("1", mark.getRead());
    }

    @Test
    public void rejectsADuplicateKeyReplacesOnRequestAndDropsRowsOnUpgrade() {
        SQLiteDatabase db = open();
        HomeListDao dao = new DaoMaster(db).newSession().getHomeListDao();
        dao.insert(new HomeList("7_news_100", "7", "news", "100", "old"));
        try {
            // A second plain insert with the same key must throw SQLiteConstraintException.
            dao.insert(new HomeList("7_news_100", "7", "news", "100", "again"));
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        dao.insertOrReplace(new HomeList("7_news_100", "7", "news", "100", "new"));
        assertEquals("new", new DaoMaster(open()).newSession().getHomeListDao().load("7_news_100").getData());

        // Lowering the stored version makes the next helper run its upgrade, after which the table
        // is empty.
        db.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        assertEquals(0, new DaoMaster(open()).newSession().getHomeListDao().count());
    }
}
