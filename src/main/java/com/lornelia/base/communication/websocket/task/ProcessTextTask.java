/*
 * Handles one text frame in three steps tagged ON_MESSAGE_REFRESH. First onPreNotify runs on the
 * main thread. Then onPreProcessMessage parses the text on a worker thread. Finally
 * onNotifyAllObserver gets the map on the main thread.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;

import java.util.HashMap;

/**
 * Parses a text frame in the background; observers get preRefresh before and the parsed values
 * after, on the main thread.
 */
public class ProcessTextTask extends AsyncTask<String, Void, HashMap<String, Object>> {

    public interface OnProcessTextTaskListener {
        HashMap<String, Object> onPreProcessMessage(String message);

        void onPreNotify(int mType);

        void onNotifyAllObserver(int mType, HashMap<String, Object> value);
    }

    private final OnProcessTextTaskListener mListener;

    public ProcessTextTask(OnProcessTextTaskListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onPreNotify(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH);
        }
    }

    @Override
    protected HashMap<String, Object> doInBackground(String... messages) {
        // Only an empty argument list is caught here. A null first string still reaches the
        // listener.
        if (mListener == null || messages == null || messages.length == 0) {
            return null;
        }
        return mListener.onPreProcessMessage(messages[0]);
    }

    /**
     * If the task is cancelled, AsyncTask skips this method, and observers get the pre notice but
     * no result.
     */
    @Override
    protected void onPostExecute(HashMap<String, Object> value) {
        if (mListener != null) {
            mListener.onNotifyAllObserver(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH, value);
        }
    }
}
