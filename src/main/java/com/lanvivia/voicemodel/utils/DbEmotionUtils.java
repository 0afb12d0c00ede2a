/*
 * Wraps the emoticon table in "emoticon.db" behind a lazily created singleton that opens the
 * database writable in its constructor and keeps one DAO session. Every public method goes
 * straight to EmoModelDao, so all reads and writes share that session.
 */
package com.lanvivia.voicemodel.utils;

import android.database.sqlite.SQLiteDatabase;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.db.DbUpgradeHelper;
import com.lanvivia.voicemodel.model.DaoMaster;
import com.lanvivia.voicemodel.model.DaoSession;
import com.lanvivia.voicemodel.model.EmoModel;
import com.lanvivia.voicemodel.model.EmoModelDao;

import java.util.List;

public class DbEmotionUtils {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DbEmotionUtils mDbUtils;
    private DbUpgradeHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private EmoModelDao emoModelDao;

    public static DbEmotionUtils getInstance() {
        if (mDbUtils == null) {
            synchronized (DbEmotionUtils.class) {
                if (mDbUtils == null) {
                    mDbUtils = new DbEmotionUtils();
                }
            }
        }
        return mDbUtils;
    }

    /**
     * The database is opened on the first getInstance call, on whichever thread makes it.
     */
    private DbEmotionUtils() {
        mHelper = new DbUpgradeHelper(App.get(), "emoticon.db", null);
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        emoModelDao = mDaoSession.getEmoModelDao();
    }

    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DbUpgradeHelper(App.get(), "emoticon.db", null);
        }
        return mHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DbUpgradeHelper(App.get(), "emoticon.db", null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * Returns the row id assigned to the new entity.
     */
    public long insert(EmoModel music) {
        return emoModelDao.insert(music);
    }

    /**
     * Inserts the whole list in one transaction.
     */
    public void insert(List<EmoModel> music) {
        emoModelDao.insertInTx(music);
    }

    /**
     * Replaces an existing row with the same key instead of failing.
     */
    public void insertOrReplace(EmoModel music) {
        emoModelDao.insertOrReplace(music);
    }

    public void update(EmoModel music) {
        emoModelDao.update(music);
    }

    public List<EmoModel> searchAll() {
        return emoModelDao.queryBuilder().list();
    }

    /**
     * Matches rows whose Name column equals the given value.
     */
    public List<EmoModel> searchByWhere(String id) {
        return emoModelDao.queryBuilder().where(EmoModelDao.Properties.Name.eq(id)).build().list();
    }

    /**
     * Deletes rows whose Sign equals the value in SQL, without detaching entities already loaded
     * in the session.
     */
    public void delete(String id) {
        emoModelDao.queryBuilder().where(EmoModelDao.Properties.Sign.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Empties the table in the same way.
     */
    public void deleteAll() {
        emoModelDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

}
