/*
 * Base SQLiteOpenHelper whose create, upgrade and operation hooks do nothing here, so a subclass
 * such as MainDatabase overrides them to create tables and route operations.
 */
package com.ralveria.ui.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        // name is the database file; SQLiteOpenHelper calls onCreate or onUpgrade on open when the
        // file is new or its stored version is older than version.
        super(context, name, factory, version);
    }


    /**
     * Synchronized on this helper, so threads sharing one instance open the database one at a
     * time.
     */
    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }


    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void execute(CacheModels.OperationType event, Object param) {
    }


    public void executeWithCallback(CacheModels.OperationType event, Object param, Callbacks.OperationCallback callback) {
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public Object query(CacheModels.OperationType event, Object param) {
        return null;
    }

    public interface ResultCallback {
        void onResult(int resultId, Object data);
    }
}
