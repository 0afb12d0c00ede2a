/*
 * Contributes only the cache_listHttpData table of key, content and time. Its operation methods
 * are empty and its query returns null, so operations routed here have no effect.
 */
package com.ralveria.ui.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.operation.OperationDispatcher;

public class HttpDataDatabase implements DatabaseHandler {
    private String logTag = "xlh*CacheListHttpDataDatabase";

    public HttpDataDatabase(Context context) {
    }

    @Override
    public void handleOperation(OperationDispatcher dispatcher, CacheModels.OperationType event, Object param) {
    }

    @Override
    public void handleOperationWithCallback(OperationDispatcher dispatcher, CacheModels.OperationType event, Object param, Callbacks.OperationCallback callback) {
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        // The schema has no primary key or unique constraint, so it permits several rows with the
        // same key; IF NOT EXISTS keeps an existing table and its rows.
        String sql = "create table IF NOT EXISTS cache_listHttpData(key text, content text, time integer)";
        db.execSQL(sql);
        Logger.log(this.logTag, "createTable");
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public Object queryOperation(OperationDispatcher dispatcher, CacheModels.OperationType event, Object param) {
        return null;
    }
}
