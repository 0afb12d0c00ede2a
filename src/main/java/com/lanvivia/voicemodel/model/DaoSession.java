/*
 * Builds one session over the master's database. Each DAO config is cloned from the shared map and
 * given its own identity scope of the requested type. The session then creates MusicModelDao and
 * EmoModelDao and registers them by entity class. clear() empties both identity caches and leaves
 * the database untouched.
 */
package com.lanvivia.voicemodel.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig musicModelDaoConfig;
    private final DaoConfig emoModelDaoConfig;

    private final MusicModelDao musicModelDao;
    private final EmoModelDao emoModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned first so that initIdentityScope changes only this session's copy,
        // not the master's shared config that other sessions start from.
        musicModelDaoConfig = daoConfigMap.get(MusicModelDao.class).clone();
        musicModelDaoConfig.initIdentityScope(type);

        emoModelDaoConfig = daoConfigMap.get(EmoModelDao.class).clone();
        emoModelDaoConfig.initIdentityScope(type);

        musicModelDao = new MusicModelDao(musicModelDaoConfig, this);
        emoModelDao = new EmoModelDao(emoModelDaoConfig, this);

        registerDao(MusicModel.class, musicModelDao);
        registerDao(EmoModel.class, emoModelDao);
    }

    public void clear() {
        musicModelDaoConfig.clearIdentityScope();
        emoModelDaoConfig.clearIdentityScope();
    }

    public MusicModelDao getMusicModelDao() {
        return musicModelDao;
    }

    public EmoModelDao getEmoModelDao() {
        return emoModelDao;
    }
}
