/*
 * Builds a close payload in three steps. First onPreNotify gets ON_CLOSE_REFRESH on the main
 * thread. Then onNotifyClseInBackground turns the code into a map on a worker thread. Finally
 * onNotifyAllObserver receives that map on the main thread.
 */
package com.lornelia.base.communication.websocket.task;

import android.os.AsyncTask;

import com.lornelia.base.communication.websocket.AbstractWebSocketHandleStub;

import java.util.HashMap;

/**
 * Builds the close payload for a close or failure code in the background; observers get
 * preRefresh before and the payload after, on the main thread.
 */
public class ProcessCloseInBackgroundTask extends AsyncTask<Integer, Void, HashMap<String, Object>> {

    public interface OnProcessCloseInBackgroundListener {
        HashMap<String, Object> onNotifyClseInBackground(int code);

        void onPreNotify(int mType);

        void onNotifyAllObserver(int mType, HashMap<String, Object> value);
    }

    private final OnProcessCloseInBackgroundListener mListener;

    public ProcessCloseInBackgroundTask(OnProcessCloseInBackgroundListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onPreNotify(AbstractWebSocketHandleStub.ON_CLOSE_REFRESH);
        }
    }

    @Override
    protected HashMap<String, Object> doInBackground(Integer... codes) {
        // A null Integer is caught here before the call below unboxes it, which would throw. That
        // run, or one with no codes, posts null to observers.
        if (mListener == null || codes == null || codes.length == 0 || codes[0] == null) {
            return null;
        }
        // Only the first code is used.
        return mListener.onNotifyClseInBackground(codes[0]);
    }

    @Override
    protected void onPostExecute(HashMap<String, Object> value) {
        if (mListener != null) {
            mListener.onNotifyAllObserver(AbstractWebSocketHandleStub.ON_CLOSE_REFRESH, value);
        }
    }
}
