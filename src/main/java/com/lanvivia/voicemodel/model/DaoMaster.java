/*
 * Binds MusicModelDao and EmoModelDao into one greenDAO schema at version 2. The constructor
 * registers both DAO classes, which fills the config map that each new DaoSession copies from. The
 * static helpers create or drop both tables together. OpenHelper opens the database at the same
 * version and creates the tables on first open.
 */
package com.lanvivia.voicemodel.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the voice module's greenDAO schema: the MUSIC_MODEL and EMO_MODEL tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The base master and OpenHelper both receive this value; raising it makes the helper take its
     * upgrade path on databases stored at a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    /**
     * With ifNotExists true, each CREATE gets IF NOT EXISTS, so calling this again on a database
     * that already has the tables does not fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        MusicModelDao.createTable(db, ifNotExists);
        EmoModelDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        MusicModelDao.dropTable(db, ifExists);
        EmoModelDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's StandardDatabase and then defers to the
        // Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO must be registered here so that its config lands in daoConfigMap. DaoSession
        // looks configs up by DAO class, and a class missing from the map gives null there.
        registerDaoClass(MusicModelDao.class);
        registerDaoClass(EmoModelDao.class);
    }

    public DaoSession newSession() {
        // The default session uses a per-session identity scope, so loading the same row twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on first open; upgrades are left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false is passed because on a new database the tables cannot exist yet, so a plain
            // CREATE TABLE is enough.
            createAllTables(db, false);
        }
    }
}
