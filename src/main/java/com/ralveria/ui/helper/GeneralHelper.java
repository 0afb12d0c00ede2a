/*
 * Sets up and tears down app-wide services, and provides the main handler that runs callbacks.
 * init stores the context and initializes AppContext with messageHandler. It then registers
 * preferences, database, dialog helper, event helper and a new LayoutStore in ServiceRegistry,
 * taking the preferences and event helper from AppContext, so AppContext.init must come first.
 * destroy releases the event helper, clears the registry and destroys AppContext. messageHandler
 * switches on msg.what: 1 delivers event envelopes, 2 state data, 3 operation results and 5 a done
 * listener's onCancel.
 */
package com.ralveria.ui.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ralveria.ui.baseUi.DimenUtil;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppContext;
import com.ralveria.ui.data.CacheModels.CallbackBundle;
import com.ralveria.ui.data.CacheModels.OperationRequest;
import com.ralveria.ui.data.ServiceRegistry;
import com.ralveria.ui.event.EventDefs.EventEnvelope;
import com.ralveria.ui.storage.MainDatabase;
import com.ralveria.ui.store.LayoutStore;

public class GeneralHelper {
    private static Context appContext = null;
    private static final String LOG_TAG = "xlh*GeneralHelper";

    public static void init(Context context) {
        Logger.info(LOG_TAG, "init");
        appContext = context;

        AppContext.init(context, messageHandler);

        DimenUtil.init(context);
        ServiceRegistry.init();
        ServiceRegistry.setContext(context);

        ServiceRegistry.setHandler(messageHandler);
        ServiceRegistry.setSharePreferences(AppContext.getSharePreferences());
        ServiceRegistry.setDbHelper(MainDatabase.getInstance(context));
        ServiceRegistry.setDialogHelper(DialogHelper.getInstance());

        ServiceRegistry.setEventHelper(AppContext.getEventHelper());

        ServiceRegistry.setDataManager(new LayoutStore());

        ServiceRegistry.getDataManager().clear();

        // Reads the cache database helper from the registry and hands it to AppContext, so this
        // runs after the registry has been filled.
        AppContext.setCacheDbHelper(ServiceRegistry.getCacheDbHelper());

    }

    /**
     * get the context set by init
     *
     * @return
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void destroy() {
        appContext = null;
        // The helper is fetched from the registry, so this comes before ServiceRegistry.clear.
        // EventHelper.release also calls AppContext.destroy, so on this path it runs twice.
        ServiceRegistry.getEventHelper().release();

        ServiceRegistry.clear();

        AppContext.destroy();

        Logger.info(LOG_TAG, "unInit");
    }

    /**
     * Works through the registered LayoutStore, so init must have run first.
     */
    public static void stopNetwork() {
        ServiceRegistry.getDataManager().reset();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that first loads this
     * class.
     */
    public static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug(LOG_TAG, "mGeneralHandler type=" + msg.what);
            switch (msg.what) {
                case 2: {
                    // state change callback
                    CallbackBundle bundle = (CallbackBundle) msg.obj;
                    if (bundle != null && bundle.stateListener != null) {
                        bundle.stateListener.onStateData(bundle.state, bundle.data);
                        // The listener is cleared after one call, so a bundle delivered again does
                        // not fire it twice.
                        bundle.stateListener = null;
                    }
                    break;
                }

                case 5: {
                    // done callback
                    CallbackBundle data = (CallbackBundle) msg.obj;
                    if (data != null && data.doneListener != null) {
                        data.doneListener.onCancel();
                        // Cleared after one call, for the same reason as in case 2.
                        data.doneListener = null;
                    }

                    break;
                }
                case 3: {
                    // operation result callback
                    OperationRequest data = (OperationRequest) msg.obj;
                    // Unlike cases 2 and 5, the callback is left in place after it is called.
                    if (data != null && data.callback != null) {
                        data.callback.onOperation(data.operation, data.payload);
                    }

                    break;
                }
                case 1: {
                    // event callback
                    EventEnvelope data = (EventEnvelope) msg.obj;
                    if (data != null) {
                        data.callback.onEvent(data.event);

                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
