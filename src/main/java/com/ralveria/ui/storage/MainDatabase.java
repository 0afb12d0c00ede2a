/*
 * Lazily created single helper for the database file more_new_data at schema version 2. It owns
 * one OperationDispatcher and three table handlers; when the file is first created, all three
 * create their tables. execute, executeWithCallback and query route each operation type, along
 * with the shared dispatcher, to the history or share-preference handler. Types not listed in a
 * switch are ignored, and query answers only share-preference item lookups.
 */
package com.ralveria.ui.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.operation.OperationDispatcher;

public class MainDatabase extends DatabaseHelper {
    private String logTag = "NormalDatabase";
    private static MainDatabase instance = null;
    private OperationDispatcher dataStore = null;
    private HistoryDatabase historyHandler = null;
    private HttpDataDatabase httpDataHandler = null;
    private SharePreferenceDatabase sharePrefHandler = null;

    public static MainDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new MainDatabase(context);
        }

        return instance;
    }

    private MainDatabase(Context context) {
        super(context, "more_new_data", (SQLiteDatabase.CursorFactory)null, 2);
        // Field initializers run after super and leave these fields null, so each check passes and
        // every member is created once per instance.
        if(this.dataStore == null) {
            this.dataStore = new OperationDispatcher(context);
        }

        if(this.historyHandler == null) {
            this.historyHandler = new HistoryDatabase(context);
        }

        if(this.httpDataHandler == null) {
            this.httpDataHandler = new HttpDataDatabase(context);
        }

        if(this.sharePrefHandler == null) {
            this.sharePrefHandler = new SharePreferenceDatabase(context);
        }

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.log(this.logTag, "create database");
        this.historyHandler.createTables(db);
        this.httpDataHandler.createTables(db);
        this.sharePrefHandler.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.log(this.logTag, "oldVersion = " + oldVersion + ", newVersion = " + newVersion);
    }

    @Override
    public void execute(CacheModels.OperationType event, Object param) {
        // A null event throws NullPointerException here. The http-data handler receives no
        // operations from this method, executeWithCallback or query.
        switch(event) {
        case OPERATION_HISTORYRECORD_ADD:
        case OPERATION_HISTORYRECORD_DEL_ITEM:
        case OPERATION_HISTORYRECORD_DEL_ALL:
        case OPERATION_HISTORYRECORD_UPDATE:
            if(this.historyHandler != null) {
                this.historyHandler.handleOperation(this.dataStore, event, param);
            }
            break;
        case OPERATION_SHARE_PREFERENCE_ADD_ITEM:
        case OPERATION_SHARE_PREFERENCE_DEL_ITEM:
        case OPERATION_SHARE_PREFERENCE_DEL_ALL:
                if(this.sharePrefHandler != null) {
                    this.sharePrefHandler.handleOperation(this.dataStore, event, param);
                }
            break;
        default:
            break;
        }

    }

    @Override
    public void executeWithCallback(CacheModels.OperationType event, Object param, Callbacks.OperationCallback callback) {
        Logger.log(this.logTag, "execParse key=" + event);
        switch(event) {
        case OPERATION_HISTORYRECORD_QUERY_ITEM:
        case OPERATION_HISTORYRECORD_QUERY_ALL:
            if(this.historyHandler != null) {
                this.historyHandler.handleOperationWithCallback(this.dataStore, event, param, callback);
            }
            break;
        case OPERATION_SHARE_PREFERENCE_QUERY_ITEM:
            if(this.sharePrefHandler != null) {
                this.sharePrefHandler.handleOperationWithCallback(this.dataStore, event, param, callback);
            }
            break;
        default:
            break;
        }

    }

    /**
     * Synchronous path: only OPERATION_SHARE_PREFERENCE_QUERY_ITEM yields a value, so
     * query(OPERATION_HISTORYRECORD_QUERY_ALL, p) returns null and history reads must use
     * executeWithCallback.
     */
    @Override
    public Object query(CacheModels.OperationType event, Object param) {
        Object ret = null;
        switch(event) {
        case OPERATION_SHARE_PREFERENCE_QUERY_ITEM:
            if(this.sharePrefHandler != null) {
                ret = this.sharePrefHandler.queryOperation(this.dataStore, event, param);
            }
            break;
        default:
            break;
        }

        return ret;
    }
}
