package com.ralveria.ui.storage;

import android.database.sqlite.SQLiteDatabase;

import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.operation.OperationDispatcher;

/**
 * Handler for one group of tables. MainDatabase calls createTables from onCreate and passes its
 * shared OperationDispatcher into every operation call.
 */
public interface DatabaseHandler {
	/**
	 * 创建表
	 * @param db
	 */
    void createTables(SQLiteDatabase db);
    /**
     * 升级db
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);
    /**
     * 执行
     * @param dataStore
     * @param event
     * @param param
     */
    void handleOperation(OperationDispatcher dataStore, CacheModels.OperationType event, Object param);
    /**
     * 执行带callback
     * @param dataStore
     * @param event
     * @param param
     * @param callback
     */
    void handleOperationWithCallback(OperationDispatcher dataStore, CacheModels.OperationType event, Object param, Callbacks.OperationCallback callback);
    /**
     * 查询
     * @param dataStore
     * @param event
     * @param param
     */
    Object queryOperation(OperationDispatcher dataStore, CacheModels.OperationType event, Object param);
}
