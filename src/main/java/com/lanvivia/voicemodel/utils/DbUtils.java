/*
 * Wraps the music table in "music.db" behind a lazily created singleton that opens the database
 * writable in its constructor and keeps one DAO session. Each public method delegates straight to
 * MusicModelDao, so inserts, queries and deletes all go through that session.
 */
package com.lanvivia.voicemodel.utils;

import android.database.sqlite.SQLiteDatabase;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.db.DbUpgradeHelper;
import com.lanvivia.voicemodel.model.DaoMaster;
import com.lanvivia.voicemodel.model.DaoSession;
import com.lanvivia.voicemodel.model.MusicModel;
import com.lanvivia.voicemodel.model.MusicModelDao;

import java.util.List;

public class DbUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DbUtils mDbUtils;
    private DbUpgradeHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private MusicModelDao musicModelDao;

    public static DbUtils getInstance() {
        if (mDbUtils == null) {
            synchronized (DbUtils.class) {
                if (mDbUtils == null) {
                    mDbUtils = new DbUtils();
                }
            }
        }
        return mDbUtils;
    }

    /**
     * The database is opened on the first getInstance call, on whichever thread makes it.
     */
    private DbUtils() {
        mHelper = new DbUpgradeHelper(App.get(), "music.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        musicModelDao = mDaoSession.getMusicModelDao();
    }

    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DbUpgradeHelper(App.get(), "music.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DbUpgradeHelper(App.get(), "music.db", null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * Returns the row id assigned to the new entity.
     */
    public long insert(MusicModel music) {
        return musicModelDao.insert(music);
    }

    /**
     * Inserts the whole list in one transaction.
     */
    public void insert(List<MusicModel> music) {
        musicModelDao.insertInTx(music);
    }

    /**
     * Replaces an existing row with the same key instead of failing.
     */
    public void insertOrReplace(MusicModel music) {
        musicModelDao.insertOrReplace(music);
    }

    public void update(MusicModel music) {
        musicModelDao.update(music);
    }

    public List<MusicModel> searchAll() {
        return musicModelDao.queryBuilder().list();
    }

    /**
     * Matches rows whose Name column equals the given value.
     */
    public List<MusicModel> searchByWhere(String id) {
        return musicModelDao.queryBuilder().where(MusicModelDao.Properties.Name.eq(id)).build().list();
    }

    /**
     * Deletes rows whose Id equals the value in SQL, without detaching entities already loaded in
     * the session.
     */
    public void delete(String id) {
        musicModelDao.queryBuilder().where(MusicModelDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Empties the table in the same way.
     */
    public void deleteAll() {
        musicModelDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
