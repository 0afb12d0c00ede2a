/*
 * Routes data operations to DataOperation implementations chosen by OperationType. getHandler
 * builds each type's handler on first use through createHandler and caches it. dispatch maps the
 * type to add, delete, deleteByType, update, queryItem or queryAll, while querySharePreference
 * returns the query result directly instead of using a callback.
 */
package com.ralveria.ui.data.operation;

import android.content.Context;

import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;

import java.util.HashMap;
import java.util.Map;

public class OperationDispatcher {
    private Context context;
    /**
     * The cache is keyed by operation type, not by handler class, so OPERATION_HISTORYRECORD_ADD
     * and OPERATION_HISTORYRECORD_QUERY_ALL each get their own HistoryOperation instance.
     */
    private Map<CacheModels.OperationType, DataOperation> handlers;

    public OperationDispatcher(Context context) {
        handlers = new HashMap<>();
        this.context = context;
    }

    /**
     * Does nothing when no handler exists or the type has no case below. The handler methods'
     * return values are dropped, so outcomes reach the caller only through the callback.
     */
    public void dispatch(CacheModels.OperationType operationType, Object obj, Callbacks.OperationCallback callback) {
        DataOperation operation = getHandler(operationType);

        if (operation != null) {
            switch (operationType) {
                case OPERATION_HISTORYRECORD_ADD:
                case OPERATION_MESSAGE_ADD:
                case OPERATION_SHARE_PREFERENCE_ADD_ITEM:
                    operation.add(obj, callback);
                    break;
                case OPERATION_HISTORYRECORD_DEL_ITEM:
                case OPERATION_MESSAGE_DEL_ITEM:
                case OPERATION_SHARE_PREFERENCE_DEL_ITEM:
                    operation.delete(obj, callback);
                    break;
                case OPERATION_HISTORYRECORD_DEL_ALL:
                case OPERATION_MESSAGE_DEL_ALL:
                case OPERATION_SHARE_PREFERENCE_DEL_ALL:
                    operation.deleteByType(obj, callback);
                    break;
                case OPERATION_HISTORYRECORD_UPDATE:
                case OPERATION_MESSAGE_UPDATE:
                    operation.update(obj, callback);
                    break;
                case OPERATION_HISTORYRECORD_QUERY_ITEM:
                case OPERATION_MESSAGE_QUERY_ITEM:
                    operation.queryItem(obj, callback);
                    break;
                case OPERATION_HISTORYRECORD_QUERY_ALL:
                case OPERATION_MESSAGE_QUERY_ALL:
                    operation.queryAll(obj, callback);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null from createHandler is cached as well. containsKey then returns true for that type, so
     * later calls return null without trying to create the handler again.
     */
    private DataOperation getHandler(CacheModels.OperationType operationType) {
        DataOperation operation = null;
        if (handlers == null) {
            handlers = new HashMap<>();
        }

        if (handlers != null) {
            if (handlers.containsKey(operationType))
                operation = handlers.get(operationType);
            else {
                operation = createHandler(operationType);
                handlers.put(operationType, operation);
            }
        }
        return operation;
    }

    /**
     * Returns null for any type not listed in the cases.
     */
    private DataOperation createHandler(CacheModels.OperationType operationType) {
        DataOperation operation = null;
        switch (operationType) {
            case OPERATION_HISTORYRECORD_ADD:
            case OPERATION_HISTORYRECORD_DEL_ITEM:
            case OPERATION_HISTORYRECORD_DEL_ALL:
            case OPERATION_HISTORYRECORD_UPDATE:
            case OPERATION_HISTORYRECORD_QUERY_ITEM:
            case OPERATION_HISTORYRECORD_QUERY_ALL:
                operation = new HistoryOperation(context);
                break;
            case OPERATION_SHARE_PREFERENCE_DEL_ITEM:
            case OPERATION_SHARE_PREFERENCE_ADD_ITEM:
            case OPERATION_SHARE_PREFERENCE_DEL_ALL:
            case OPERATION_SHARE_PREFERENCE_QUERY_ITEM:
                operation = new SharePreferenceOperation(context);
                break;
            case OPERATION_COLLECTRECORD_ADD:
            case OPERATION_COLLECTRECORD_DEL_ITEM:
            case OPERATION_COLLECTRECORD_DEL_ALL:
            case OPERATION_COLLECTRECORD_UPDATE:
            case OPERATION_COLLECTRECORD_QUERY_ITEM:
            case OPERATION_COLLECTRECORD_QUERY_ALL:
                operation = new CollectRecordOperation(context);
                break;
            default:
                break;
        }

        return operation;
    }

    /**
     * Passes a null callback and returns a result only for OPERATION_SHARE_PREFERENCE_QUERY_ITEM;
     * other types return null, although getHandler still caches a handler for them.
     */
    public Object querySharePreference(CacheModels.OperationType operationType, Object obj) {
        DataOperation operation = getHandler(operationType);
        Object results = null;
        switch (operationType) {
            case OPERATION_SHARE_PREFERENCE_QUERY_ITEM:
                if (operation != null) {
                    results = operation.queryItem(obj, null);
                }
                break;
            default:
                break;
        }
        return results;
    }

}
