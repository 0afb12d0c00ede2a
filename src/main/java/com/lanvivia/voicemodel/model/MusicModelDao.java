/*
 * Maps MusicModel objects to the MUSIC_MODEL SQLite table through greenDAO's AbstractDao, keyed by
 * a Long id. createTable and dropTable manage the schema. bindValues writes an entity's fields
 * into a prepared statement by position, and readKey and readEntity read them back from a cursor
 * starting at a given column offset. The Properties ordinals, the CREATE TABLE column order, the
 * bind indexes and the cursor offsets must all stay aligned, because each uses fixed positions.
 */
package com.lanvivia.voicemodel.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MusicModelDao extends AbstractDao<MusicModel, Long> {

    public static final String TABLENAME = "MUSIC_MODEL";


    /**
     * Ordinals 0 to 6 match the cursor offsets used in readEntity. Bind indexes are these numbers
     * plus one, because SQLite statement parameters start at 1.
     */
    public static class Properties {
        /**
         * id is the only primary key property and maps to the _id column; the other properties map
         * to uppercase column names.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Path = new Property(2, String.class, "path", false, "PATH");
        public final static Property Singer = new Property(3, String.class, "singer", false, "SINGER");
        public final static Property Size = new Property(4, long.class, "size", false, "SIZE");
        public final static Property Duration = new Property(5, int.class, "duration", false, "DURATION");
        public final static Property AlbumId = new Property(6, long.class, "albumId", false, "ALBUM_ID");
    }


    public MusicModelDao(DaoConfig config) {
        super(config);
    }
    
    public MusicModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, both the table and the index statements get IF NOT EXISTS, so
        // calling createTable on an existing schema does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MUSIC_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PATH\" TEXT," + // 2: path
                "\"SINGER\" TEXT," + // 3: singer
                "\"SIZE\" INTEGER NOT NULL ," + // 4: size
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"ALBUM_ID\" INTEGER NOT NULL );"); // 6: albumId
        // A unique index on PATH, so inserting a second row with the same non-null path fails.
        // SQLite still allows several rows whose PATH is NULL.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MUSIC_MODEL_PATH ON \"MUSIC_MODEL\"" +
                " (\"PATH\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MUSIC_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MusicModel entity) {
        // Statements are reused, so old values are cleared first. A null field then leaves its
        // parameter unbound, which SQLite treats as NULL. For example, a new entity with a null id
        // binds nothing at 1, and AUTOINCREMENT assigns the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(4, singer);
        }
        // size, duration and albumId come from primitives and are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getAlbumId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MusicModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String singer = entity.getSinger();
        if (singer != null) {
            stmt.bindString(4, singer);
        }
        stmt.bindLong(5, entity.getSize());
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getAlbumId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the entity's first column in the cursor, so with offset 0 the key is column 0.
        // A NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MusicModel readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they map to null. The NOT NULL columns are
        // read directly into primitives.
        MusicModel entity = new MusicModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // singer
            cursor.getLong(offset + 4), // size
            cursor.getInt(offset + 5), // duration
            cursor.getLong(offset + 6) // albumId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MusicModel entity, int offset) {
        // Fills an existing entity in place instead of creating one, using the same offsets as the
        // other readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSinger(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSize(cursor.getLong(offset + 4));
        entity.setDuration(cursor.getInt(offset + 5));
        entity.setAlbumId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MusicModel entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so after insert the object
        // carries its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MusicModel entity) {
        // Returns null both for a null entity and for one that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO that rows of this entity may be updated in place.
        return true;
    }

    @Override
    public boolean hasKey(MusicModel entity) {
        // A null id means the entity has no row key yet.
        return entity.getId() != null;
    }
}
