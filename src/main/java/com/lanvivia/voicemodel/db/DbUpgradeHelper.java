/*
 * Opens the greenDAO database and, on schema upgrade, uses MigrationHelper to preserve the
 * MusicModelDao table's rows. It does this while the listener below has DaoMaster drop and
 * recreate all tables.
 */
package com.lanvivia.voicemodel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lanvivia.voicemodel.model.DaoMaster;
import com.lanvivia.voicemodel.model.MusicModelDao;
import com.lanvivia.voicemodel.utils.LogUtil;

import org.greenrobot.greendao.database.Database;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class DbUpgradeHelper extends DaoMaster.OpenHelper {

    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * 升级时迁移 MusicModelDao 的表，建表和删表交给 DaoMaster
     *
     * @param oldVersion  旧版本
     * @param newVersion  新版本
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The same migration runs for any pair of version numbers, since neither oldVersion nor
        // newVersion is read.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                LogUtil.e("---->onCreateAllTables()");
                // ifNotExists comes from MigrationHelper and governs whether creation tolerates
                // existing tables.
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                LogUtil.e("---->onDropAllTables()");
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, MusicModelDao.class);

    }
}
