/*
 * Serves the text key and value table share_preference. Unlike HistoryDatabase, it checks neither
 * the operation type nor the parameter and forwards each call unchanged to the dispatcher. Writes
 * pass a null callback, callback reads pass the caller's callback, and synchronous reads return
 * whatever querySharePreference gives. A null dispatcher makes every call a no-op, with
 * queryOperation returning null.
 */
package com.ralveria.ui.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.operation.OperationDispatcher;

public class SharePreferenceDatabase implements DatabaseHandler {
    private String logTag = "xlh*" + SharePreferenceDatabase.class.getSimpleName();

    public SharePreferenceDatabase(Context context) {
    }


    @Override
    public void handleOperation(OperationDispatcher dataStore, CacheModels.OperationType event, Object param) {
        if (dataStore != null) {
            dataStore.dispatch(event, param, null);
        }
    }


    @Override
    public void handleOperationWithCallback(OperationDispatcher dataStore, CacheModels.OperationType event, Object param, Callbacks.OperationCallback callback) {
        if (dataStore != null) {
            dataStore.dispatch(event, param, callback);
        }
    }

    @Override
    public void createTables(SQLiteDatabase mDb) {
        // Both columns are declared text with no key constraint, so the table allows repeated
        // keys.
        String sql = "create table IF NOT EXISTS share_preference(key text, value text)";
        mDb.execSQL(sql);
        Logger.log(this.logTag, "createTable");
    }


    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    @Override
    public Object queryOperation(OperationDispatcher dataStore, CacheModels.OperationType event, Object param) {
        if (dataStore != null) {
            return dataStore.querySharePreference(event, param);
        }
        return null;
    }
}
