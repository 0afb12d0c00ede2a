/*
 * Maps EmoModel to the EMO_MODEL table for greenDAO. Properties gives each column's position and
 * name, and createTable and dropTable manage the table. Both bindValues methods write an entity's
 * fields into an insert or update statement, and readKey and readEntity turn a cursor row back
 * into an entity. After an insert, updateKeyAfterInsert copies the new row id into the entity so
 * that later updates and deletes can find it.
 */
package com.lanvivia.voicemodel.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EmoModelDao extends AbstractDao<EmoModel, Long> {

    public static final String TABLENAME = "EMO_MODEL";

    public static class Properties {
        /**
         * Each Property ordinal must match the column order in createTable and the cursor offsets
         * in readEntity; reordering one without the others would read values into the wrong
         * fields.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sign = new Property(2, String.class, "sign", false, "SIGN");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }

    public EmoModelDao(DaoConfig config) {
        super(config);
    }

    public EmoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves id unbound gets a
        // fresh row id from SQLite, and that id is not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"EMO_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SIGN\" TEXT," + // 2: sign
                "\"URL\" TEXT);"); // 3: url
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EMO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmoModel entity) {
        // Statements are reused, and null fields below are skipped rather than bound. Clearing
        // first makes a skipped field bind as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one above the Property ordinal. A null id leaves _id
            // unbound so SQLite assigns it.
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EmoModel entity) {
        // Does the same binding as the DatabaseStatement variant, for the platform statement type,
        // so the two methods must change together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row; offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public EmoModel readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL _id comes back as null
        // rather than 0L, and NULL text stays null.
        return new EmoModel(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sign
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // url
        );
    }

    @Override
    public void readEntity(Cursor cursor, EmoModel entity, int offset) {
        // Uses the same column mapping as the constructing readEntity, but writes into the given
        // entity instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSign(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmoModel entity, long rowId) {
        // For an INTEGER PRIMARY KEY, rowId equals _id, so after this the entity carries its real
        // key; for example, inserting the fifth row sets id to 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmoModel entity) {
        // Returns null for a null entity, whereas hasKey dereferences entity and needs a non-null
        // argument.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmoModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
