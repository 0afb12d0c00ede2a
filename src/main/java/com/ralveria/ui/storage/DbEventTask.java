/*
 * Runs one database request taken from an Event. The event id picks the cache helper,
 * KEY_DB_EVENTTYPE chooses between a fire-and-forget execute and executeWithCallback, and
 * KEY_DB_EVENTID and KEY_PARAM supply the operation and its argument. Callback results are wrapped
 * together with the requester's own callback and posted to the app handler as message 3.
 */
package com.ralveria.ui.storage;

import android.os.Message;

import com.ralveria.ui.data.AppContext;
import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.event.Event;
import com.ralveria.ui.event.EventDefs;

public class DbEventTask implements Runnable {
    private Event dataSource = null;
    private Callbacks.OperationCallback callback = new Callbacks.OperationCallback() {
        @Override
        public void onOperation(CacheModels.OperationType event, Object param) {
            CacheModels.OperationRequest dbResult = new CacheModels.OperationRequest();
            // KEY_CALLBACK is read when a result arrives, not when the task is built, and that
            // callback travels with the result in the posted request.
            dbResult.callback = (Callbacks.OperationCallback)DbEventTask.this.dataSource.getParam(EventDefs.EventKey.KEY_CALLBACK);
            dbResult.operation = event;
            dbResult.payload = param;
            // With no handler registered, the result is dropped.
            if(AppContext.getHandler() != null) {
                Message msg = Message.obtain(AppContext.getHandler(), 3, dbResult);
                AppContext.getHandler().sendMessage(msg);
            }

        }
    };

    public DbEventTask(Event task) {
        this.dataSource = task;
    }

    @Override
    public void run() {
        if(this.dataSource != null) {
            EventDefs.EventType dbType = this.dataSource.getId();

            // Unboxing throws NullPointerException if this parameter is missing or null.
            boolean isDirectExec = (Boolean)this.dataSource.getParam(EventDefs.EventKey.KEY_DB_EVENTTYPE);

            DatabaseHelper db = null;
            switch(dbType) {
                case KEY_EVENT_GLOBALDBSTORE:
                case KEY_EVENT_DBSTORE:
                    db = AppContext.getCacheDbHelper();
                    break;
                // Any other event id leaves db null, so nothing runs.
                default:
                    break;
            }

            if(db != null) {
                if(isDirectExec) {
                    db.execute((CacheModels.OperationType)this.dataSource.getParam(EventDefs.EventKey.KEY_DB_EVENTID), this.dataSource.getParam(EventDefs.EventKey.KEY_PARAM));
                } else {
                    db.executeWithCallback((CacheModels.OperationType)this.dataSource.getParam(EventDefs.EventKey.KEY_DB_EVENTID), this.dataSource.getParam(EventDefs.EventKey.KEY_PARAM), this.callback);
                }
            }

        }
    }
}
