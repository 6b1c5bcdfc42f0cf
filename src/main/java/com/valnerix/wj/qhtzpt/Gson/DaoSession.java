/*
 * Builds one database session over three tables. Each DAO gets its own copy of its shared
 * configuration with an identity scope, is created against this session, and is registered under
 * its entity class. Callers then reach a table through the typed getters or through the session's
 * generic entity methods, which look up the DAO by entity class.
 */
package com.valnerix.wj.qhtzpt.Gson;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

// Written by hand in the form greenDAO 3 generates.
/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cacheDaoConfig;
    private final DaoConfig recordDaoConfig;
    private final DaoConfig userInfoDaoConfig;

    private final CacheDao cacheDao;
    private final RecordDao recordDao;
    private final UserInfoDao userInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope. The map must hold an entry for each
        // of the three DAO classes; otherwise get returns null and the clone call throws.
        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        recordDaoConfig = daoConfigMap.get(RecordDao.class).clone();
        recordDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        // The configurations are prepared first because each DAO constructor takes its
        // configuration.
        cacheDao = new CacheDao(cacheDaoConfig, this);
        recordDao = new RecordDao(recordDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);

        // Registration lets session-level calls such as insert(entity) find the matching DAO. An
        // entity class that is not registered here has no DAO at session level.
        registerDao(Cache.class, cacheDao);
        registerDao(Record.class, recordDao);
        registerDao(UserInfo.class, userInfoDao);
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

    public RecordDao getRecordDao() {
        return recordDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

}
