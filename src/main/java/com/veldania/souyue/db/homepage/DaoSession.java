package com.veldania.souyue.db.homepage;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public final class DaoSession extends gs.c_2 {
    private final gt.a_2 homeListConfig;
    private final gt.a_2 userHomeListConfig;

    private final HomeListDao homeListDao;
    private final UserHomeListDao userHomeListDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends gs.a_2<?, ?>>, gt.a_2> daoConfigMap) {
        super(db);

        // If either DAO class is missing from daoConfigMap, get returns null and this constructor
        // throws.
        homeListConfig = daoConfigMap.get(HomeListDao.class).a();
        homeListConfig.a(type);

        userHomeListConfig = daoConfigMap.get(UserHomeListDao.class).a();
        userHomeListConfig.a(type);

        // The DAOs are built only after their configs have received the identity scope type.
        homeListDao = new HomeListDao(homeListConfig, this);
        userHomeListDao = new UserHomeListDao(userHomeListConfig, this);

        a(HomeList.class, homeListDao);
        a(UserHomeList.class, userHomeListDao);
    }

    public final HomeListDao getHomeListDao() {
        return homeListDao;
    }

    public final UserHomeListDao getUserHomeListDao() {
        return userHomeListDao;
    }

}
