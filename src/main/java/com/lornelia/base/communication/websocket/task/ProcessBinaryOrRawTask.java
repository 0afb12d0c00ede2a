/*
 * Runs one binary frame through three steps, each tagged ON_MESSAGE_REFRESH. First onPpreNotify
 * runs on the main thread. Then onPreProcessMessage parses the frame on a worker thread. Finally
 * onNotifyAllObserver gets the resulting map back on the main thread.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;

import java.util.HashMap;

import okio.ByteString;

/**
 * Parses a binary frame in the background; observers get preRefresh before and the parsed values
 * after, on the main thread.
 */
public class ProcessBinaryOrRawTask extends AsyncTask<ByteString, Void, HashMap<String, Object>> {

    public interface OnProcessBinaryOrRawListener {
        HashMap<String, Object> onPreProcessMessage(ByteString bytes);

        void onPpreNotify(int mType);

        void onNotifyAllObserver(int mType, HashMap<String, Object> value);
    }

    private final OnProcessBinaryOrRawListener mListener;

    public ProcessBinaryOrRawTask(OnProcessBinaryOrRawListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onPpreNotify(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH);
        }
    }

    @Override
    protected HashMap<String, Object> doInBackground(ByteString... messages) {
        // With no frame the result is null, and onPostExecute still passes that null on to a
        // non-null listener. Frames after the first are ignored.
        if (mListener == null || messages == null || messages.length == 0) {
            return null;
        }
        // This runs on the worker thread, so the listener's parse must not touch views.
        return mListener.onPreProcessMessage(messages[0]);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> value) {
        if (mListener != null) {
            mListener.onNotifyAllObserver(AbstractWebSocketHandleStub.ON_MESSAGE_REFRESH, value);
        }
    }
}
