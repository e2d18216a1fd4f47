/*
 * Gives one unit of work its own DAO for each table. Each DaoConfig from the master's map is
 * cloned before it gets an identity scope, so cached entities are not shared between sessions. The
 * DAOs are then built on those clones and registered under their entity classes.
 */
package com.veldania.souyue.db.homepage;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public final class DaoSession extends AbstractDaoSession {
    private final DaoConfig homeListConfig;
    private final DaoConfig userHomeListConfig;

    private final HomeListDao homeListDao;
    private final UserHomeListDao userHomeListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The config comes from DaoMaster's registerDaoClass; if HomeListDao were missing from the
        // map, get would return null and clone would throw NullPointerException.
        homeListConfig = daoConfigMap.get(HomeListDao.class).clone();
        homeListConfig.initIdentityScope(type);

        userHomeListConfig = daoConfigMap.get(UserHomeListDao.class).clone();
        userHomeListConfig.initIdentityScope(type);

        homeListDao = new HomeListDao(homeListConfig, this);
        userHomeListDao = new UserHomeListDao(userHomeListConfig, this);

        // Mapping each entity class to its DAO lets the inherited generic session methods route an
        // entity to the right table.
        registerDao(HomeList.class, homeListDao);
        registerDao(UserHomeList.class, userHomeListDao);
    }

    public final HomeListDao getHomeListDao() {
        return homeListDao;
    }

    public final UserHomeListDao getUserHomeListDao() {
        return userHomeListDao;
    }

}
