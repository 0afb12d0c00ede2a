/*
 * Handles history-record operations by checking the parameter type and handing the operation to
 * the OperationDispatcher; apart from creating the newHistoryRecord table, it does no database
 * work itself. Writes go through handleOperation with a null callback and reads through
 * handleOperationWithCallback with the caller's callback. Operations it does not list are ignored.
 */
package com.ralveria.ui.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.operation.OperationDispatcher;

public class HistoryDatabase implements DatabaseHandler {
    private String logTag = "HistoryDatabase";

    public HistoryDatabase(Context context) {
    }

    @Override
    public void handleOperation(OperationDispatcher dispatcher, CacheModels.OperationType event, Object param) {
        if(dispatcher != null) {
            switch(event) {
            case OPERATION_HISTORYRECORD_ADD:
                // An ADD whose param is null or not a MediaItem returns without dispatching, as
                // does a DEL_ITEM below whose param is not a String.
                if(param == null || !(param instanceof CacheModels.MediaItem)) {
                    return;
                }

                dispatcher.dispatch(CacheModels.OperationType.OPERATION_HISTORYRECORD_ADD, (CacheModels.MediaItem)param, (Callbacks.OperationCallback)null);
                break;
            case OPERATION_HISTORYRECORD_DEL_ITEM:
                if(param == null || !(param instanceof String)) {
                    return;
                }

                dispatcher.dispatch(CacheModels.OperationType.OPERATION_HISTORYRECORD_DEL_ITEM, (String)param, (Callbacks.OperationCallback)null);
                break;
            // DEL_ALL and UPDATE forward param unchecked, including null.
            case OPERATION_HISTORYRECORD_DEL_ALL:
                dispatcher.dispatch(CacheModels.OperationType.OPERATION_HISTORYRECORD_DEL_ALL, param, (Callbacks.OperationCallback)null);
                break;
            case OPERATION_HISTORYRECORD_UPDATE:
                dispatcher.dispatch(CacheModels.OperationType.OPERATION_HISTORYRECORD_UPDATE, param, (Callbacks.OperationCallback)null);
                break;
            default:
                break;
            }

        }
    }

    @Override
    public void handleOperationWithCallback(OperationDispatcher dispatcher, CacheModels.OperationType event, Object param, Callbacks.OperationCallback callback) {
        if(dispatcher != null) {
            switch(event) {
            case OPERATION_HISTORYRECORD_QUERY_ITEM:
                // QUERY_ITEM requires an ItemDesc; otherwise the callback is not invoked from
                // here.
                if(param == null || !(param instanceof CacheModels.ItemDesc)) {
                    return;
                }

                dispatcher.dispatch(CacheModels.OperationType.OPERATION_HISTORYRECORD_QUERY_ITEM, param, callback);
                break;
            case OPERATION_HISTORYRECORD_QUERY_ALL:
                dispatcher.dispatch(CacheModels.OperationType.OPERATION_HISTORYRECORD_QUERY_ALL, param, callback);
                break;
            default:
                break;
            }

        }
    }

    @Override
    public void createTables(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeat call a no-op. Under SQLite affinity rules, the declared
        // types long and boolean get NUMERIC affinity; userId and praiseState have column
        // defaults.
        String sql = "create table IF NOT EXISTS newHistoryRecord(sid text, title text, imgUrl text, episodeCount text,type text, duration integer, viewDuration integer, viewEpisode text, linkData text, episodeSid text, episodesidList text, dateTime text, score text, updateEpisode text,isHd integer, tagIconCode text, tagIconUrl text, browseEpisode text,effectiveTime text,tagCode text,views text, playOver integer, userId text DEFAULT \'\', updateTimeStamp long, uploadSuccessFlag boolean, source text, definition text, videoScale integer, praiseState integer DEFAULT 0)";
        Logger.log(this.logTag, sql);
        db.execSQL(sql);
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Always null; history reads are served only through handleOperationWithCallback.
     */
    @Override
    public Object queryOperation(OperationDispatcher dispatcher, CacheModels.OperationType event, Object param) {
        return null;
    }
}
