/*
 * Base for parsers that run as Runnables: a subclass overrides run to work on parseData. Progress
 * is reported by posting the shared result bundle to the app handler, with message code 2 for a
 * state change and 5 for completion. setError and setErrorWithData preload the bundle with
 * STATE_ERROR and a listener, and the static helpers read JSON fields with fixed fallbacks.
 */
package com.ralveria.ui.parse;

import android.os.Message;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.data.AppConstants;
import com.ralveria.ui.data.AppContext;
import com.ralveria.ui.data.CacheModels;
import com.ralveria.ui.data.Callbacks;
import com.ralveria.ui.data.ProtocolKeys;

import org.json.JSONObject;

public class BaseParser implements Runnable {
    public ProtocolKeys.ParseStep callback = null;
    public CacheModels.CallbackBundle result = new CacheModels.CallbackBundle();
    public String parseData = "";
    public Object data = null;
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * parseData is cleared even when no handler is registered; in that case the state is neither
     * stored in result nor sent.
     */
    public void setState(AppConstants.ResultState state) {
        if (AppContext.getHandler() != null) {
            result.state = state;
            // The message carries the same result instance every time, so a later setError or
            // setState changes the object the handler receives.
            Message msg = Message.obtain(AppContext.getHandler(), 2, result);
            AppContext.getHandler().sendMessage(msg);
        }
        parseData = "";
    }


    public void notifyDone() {
        if (AppContext.getHandler() != null) {
            Message msg = Message.obtain(AppContext.getHandler(), 5, result);
            AppContext.getHandler().sendMessage(msg);
        }
        parseData = "";
    }


    public void setError(Callbacks.StateObjectCallback listener, String strParseData) {
        result.stateListener = listener;
        result.state = AppConstants.ResultState.STATE_ERROR;
        parseData = strParseData;
        data = null;
        Logger.log("xlh*BaseParser", "setParseParam mParseData=" + parseData);
    }


    /**
     * Unlike setError, this keeps the payload in data and clears parseData.
     */
    public void setErrorWithData(Callbacks.CancelCallback listener, Object payload) {
        result.doneListener = listener;
        result.state = AppConstants.ResultState.STATE_ERROR;
        parseData = "";
        data = payload;
    }

    @Override
    public void run() {

    }

    public boolean isReady() {
        return false;
    }

    public static String getJsonString(JSONObject jsonObj, String key) {
        String ret = "";
        if (jsonObj != null && jsonObj.has(key)) {
            ret = jsonObj.optString(key);
        }
        return ret;
    }


    /**
     * Returns -1 when the object is null or the key is absent. When the key exists with a
     * non-numeric value, optInt gives 0 instead, e.g. {"n":"x"} yields 0.
     */
    public static int getJsonInt(JSONObject jsonObj, String key) {
        int ret = -1;
        if (jsonObj != null && jsonObj.has(key)) {
            ret = jsonObj.optInt(key);
        }
        return ret;
    }


    public static boolean getJsonBoolean(JSONObject jsonObj, String key) {
        boolean ret = false;
        if (jsonObj != null && jsonObj.has(key)) {
            ret = jsonObj.optBoolean(key);
        }
        return ret;
    }


    public void validateParam(String prevTag, String parseData) {
        if (parseData.length() > 0 && enabled) {
        }
    }
}
