/*
 * Receives WebSocket events and passes them to observers registered by key. An open event goes to
 * every observer at once. Close codes are handed to background tasks, and so are incoming text or
 * binary frames after a main-thread Handler has held them for a delay that grows with the current
 * burst. Three listener bridges connect the tasks to the subclass hooks and to the notify methods
 * here. initListener must run before any close or frame event, and the observer map is guarded by
 * a lock shared by every instance.
 */
package com.lornelia.base.communication.websocket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseIntArray;

import com.lornelia.base.communication.websocket.task.ProcessBinaryOrRawTask;
import com.lornelia.base.communication.websocket.task.ProcessCloseInBackgroundTask;
import com.lornelia.base.communication.websocket.task.ProcessTextTask;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.BackgroundDataObserver;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.GSLog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.WebSocket;

import okio.ByteString;

public abstract class AbstractWebSocketHandleStub {
    /**
     * Window in ms within which frames count as one burst, and also the delay added per burst
     * member in getProcessDelayTime.
     */
    private static final int REASONABLE_INTERVAL = 500;
    private final HashMap<String, BackgroundDataObserver> observerHashMap;
    /**
     * Static, so every instance locks on the same monitor; a zero-length array serves only as that
     * monitor.
     */
    private static final byte[] mLock = new byte[0];

    private ProcessTextTask.OnProcessTextTaskListener mOnProcesssTextTaskListener;
    private ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener mOnProcessBinaryOrRawListener;
    private ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener mOnProcessCloseInBackgroundListener;
    /**
     * Type codes passed to the observers' refresh and preRefresh; handleConnect sends
     * ON_OPEN_REFRESH directly.
     */
    public static final int ON_OPEN_REFRESH = 0;
    public static final int ON_CLOSE_REFRESH = 1;
    public static final int ON_MESSAGE_REFRESH = 2;
    /**
     * Arrival time in ms of each frame, appended by both handleMessage overloads before the delay
     * is computed.
     */
    private ArrayList<Long> lastMsgTime;
    /**
     * Values for Message.what, used by the Handler to choose which task to start.
     */
    private static final int MSG_TYPE_BYTE = 0;
    private static final int MSG_TYPE_STRING= 1;
    private Handler mHandler;
    private static final String TAG = "WebSocketHandleStub";
    /**
     * Maps a close or failure code to a string resource id; SparseIntArray.get returns 0 for a
     * missing key, which getCloseCodeDetail treats as unknown.
     */
    private static final SparseIntArray mCloseCodes = new SparseIntArray();

    static {
        mCloseCodes.put(WebSocketClient.ConnectFailCode.BAD_HEADER, R.string.wss_bad_header);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.EOF_EXCEPTION, R.string.wss_eof_exception);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.HTTP_STATUS_ERROR, R.string.wss_http_status_error);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.NO_HEADER, R.string.wss_no_header);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.NONE, R.string.wss_connect_fail_none);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.RECEIVE_NO_REPLAY_FROM_SERVER, R.string.wss_receive_no_response_from_server);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.SOCKET_TIME_OUT, R.string.wss_socket_time_out);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.SSL_EXCEPTION, R.string.wss_ssl_exception);
        mCloseCodes.put(WebSocketClient.ConnectFailCode.UNKNOWN, R.string.wss_connect_fail_unknow);

        mCloseCodes.put(WebSocketClient.ConnectFailCode.CLOSE_BY_SELF, R.string.wss_connection_close_normal);

        mCloseCodes.put(WebSocketClient.ConnectFailCode.CONNECTION_REFUSE, R.string.wss_close_exist_connection);

        mCloseCodes.put(WebSocketClient.ConnectFailCode.LOGIN_FAIL, R.string.wss_connection_refused);

        mCloseCodes.put(WebSocketClient.ConnectFailCode.EXIST_CONNECTION, R.string.wss_close_exist_connection);

    }

    /**
     * Returns an empty string when AppInfo has no Context; a mapped code yields its string, and
     * any other code yields the unknown text followed by " : " and the code, e.g. 42 gives
     * "<unknown text> : 42".
     */
    public static String getCloseCodeDetail(int code) {
        String result = "";
        int value = mCloseCodes.get(code);
        if (AppInfo.getContext() != null) {
            if (value != 0) {
                result = AppInfo.getContext().getResources().getString(value);
            } else {
                result = AppInfo.getContext().getResources().getString(R.string.wss_connect_fail_unknow) + " : " + code;

            }
        }
        return result;
    }

    public AbstractWebSocketHandleStub() {
        observerHashMap = new HashMap<>();
        lastMsgTime = new ArrayList<>();
        // Bound to the main looper, so delayed frames start their tasks from the main thread
        // whichever thread called handleMessage.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // The cast matches what handleMessage(ByteString) put in obj; the listener
                    // field is read at dispatch time, so it is still null if initListener has not
                    // run.
                    case MSG_TYPE_BYTE:
                        //字节类型
                        new ProcessBinaryOrRawTask(mOnProcessBinaryOrRawListener).execute((ByteString)msg.obj);
                        break;
                    case MSG_TYPE_STRING:
                        //字符串类型
                        new ProcessTextTask(mOnProcesssTextTaskListener).execute((String)msg.obj);
                        break;
                }
            }
        };
    }

    // Delay grows with the number of messages received in quick succession
    private long getProcessDelayTime() {
        // The list is never empty here because both callers append first. Example: times 0, 100,
        // 2000, 2100, 2200. The scan stops at 100 because 2200 > 600, leaving three entries within
        // the last 500 ms, so the delay is 3*500+100 = 1600. A lone first message finds no older
        // entry, so every entry counts and it gets 600 ms.
        int listSize = lastMsgTime.size();
        // The last entry is the time the caller has just appended, so it acts as now.
        long currentTime = lastMsgTime.get(listSize-1);
        int j = 0;
        int i = listSize-1;
        for (; i >=0; i--) {
            if (currentTime > lastMsgTime.get(i) + REASONABLE_INTERVAL) {
                j = listSize-1-i;
                break;
            }
        }
        j = i < 0 ? listSize : j;
        return  (j)* REASONABLE_INTERVAL + 100;
    }

    /**
     * Each bridge is created only once, so repeated calls keep the existing listeners; every
     * bridge forwards task callbacks to this instance's hooks and notify methods.
     */
    private void checkNotNullListener() {

        if (mOnProcessBinaryOrRawListener == null) {
            mOnProcessBinaryOrRawListener = new ProcessBinaryOrRawTask.OnProcessBinaryOrRawListener() {
                @Override
                public HashMap<String, Object> onPreProcessMessage(ByteString bytes) {
                    return AbstractWebSocketHandleStub.this.preProcessMessage(bytes);
                }

                @Override
                public void onPpreNotify(int mType) {
                    preNotify(mType);
                }

                @Override
                public void onNotifyAllObserver(int mType, HashMap<String, Object> value) {
                    notifyAllObserver(mType,value);
                }
            };
        }
        if (mOnProcesssTextTaskListener == null) {
            mOnProcesssTextTaskListener = new ProcessTextTask.OnProcessTextTaskListener() {
                @Override
                public HashMap<String, Object> onPreProcessMessage(String message) {
                    return AbstractWebSocketHandleStub.this.preProcessMessage(message);
                }

                @Override
                public void onPreNotify(int mType) {
                    preNotify(mType);
                }

                @Override
                public void onNotifyAllObserver(int mType, HashMap<String, Object> value) {
                    notifyAllObserver(mType,value);
                }
            };
        }
        if (mOnProcessCloseInBackgroundListener == null) {
            mOnProcessCloseInBackgroundListener = new ProcessCloseInBackgroundTask.OnProcessCloseInBackgroundListener() {
                @Override
                public HashMap<String, Object> onNotifyClseInBackground(int code) {
                    return onClseInBackground(code);
                }

                @Override
                public void onPreNotify(int mType) {
                    preNotify(mType);
                }

                @Override
                public void onNotifyAllObserver(int mType, HashMap<String, Object> value) {
                    notifyAllObserver(mType, value);
                }
            };
        }
    }

    /**
     * Copies the map under the lock and then iterates the copy without it. Observers added or
     * removed during a refresh therefore do not disturb the loop, and refresh never runs while the
     * lock is held.
     */
    private void notifyAllObserver(int type, HashMap<String,Object> value) {
        HashMap<String, BackgroundDataObserver> copyOfMap = null;
        BackgroundDataObserver dataObserver;

        //*************************************************************************
        //加锁

        synchronized (mLock) {

            copyOfMap = new HashMap<>(observerHashMap);

        }

        //*************************************************************************

        for (String key : copyOfMap.keySet()) {

            dataObserver = copyOfMap.get(key);

            //刷新数据
            dataObserver.refresh(type, value);

            GSLog.info(TAG + " refresh code: " + type + " ," + "value: " + value);

        }
    }

    /**
     * Uses the same snapshot pattern as notifyAllObserver, but only calls preRefresh with the
     * type.
     */
    private void preNotify(int type) {
        HashMap<String, BackgroundDataObserver> copyOfMap = null;

        synchronized (mLock) {
            copyOfMap = new HashMap<>(observerHashMap);
        }

        for (String key : copyOfMap.keySet()) {

            copyOfMap.get(key).preRefresh(type);
        }
    }

    /**
     * Only the first observer for a key is kept; a later one with the same key is ignored and gets
     * no refresh. The initial refresh(firstTime, null) runs under the lock before the put, so a
     * notify snapshot taken concurrently includes the observer only after that refresh.
     */
    public void addObserver(String key, BackgroundDataObserver dataObserver, int firstTime) {
        synchronized (mLock) {
            if (observerHashMap.get(key) == null) {
                dataObserver.refresh(firstTime, null);
                observerHashMap.put(key, dataObserver);
            }
        }
    }

    /**
     * Removal affects only later snapshots, so a notify already iterating may still call the
     * removed observer once.
     */
    public void removeObserver(String key) {
        synchronized (mLock) {
            //删除监听者
            observerHashMap.remove(key);
        }
    }

    /**
     * Must be called before handleCloseInfo, handleFailure or any frame, or the tasks are built
     * with null listeners.
     */
    public void initListener() {
        checkNotNullListener();
    }

    public void handleConnect(WebSocket webSocket, Response response) {
        GSLog.info(TAG + " onConnect");
        // Runs synchronously on the caller's thread, with no task and no preNotify.
        notifyAllObserver(ON_OPEN_REFRESH, null);
    }

    public void handleCloseInfo(WebSocket webSocket, int code, String reason) {
        GSLog.info(TAG + " onDisConnect: " + String.format("Code = %d, Reason = %s", code, reason));
        // The code is boxed and given to the task, which reaches the subclass onClseInBackground
        // through the close bridge.
        new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener).execute(new Integer(code));
    }

    public void handleFailure(WebSocket webSocket, Throwable t, Response response) {
        GSLog.warning(TAG + " onConnectFailed: " + t.getMessage());
        // The same HTTP_STATUS_ERROR code is reported whatever the Throwable is, so observers and
        // getCloseCodeDetail cannot tell failures apart.
        new ProcessCloseInBackgroundTask(mOnProcessCloseInBackgroundListener).execute(new Integer(WebSocketClient.ConnectFailCode.HTTP_STATUS_ERROR));
    }

    public void handleMessage(WebSocket webSocket, String message) {
        GSLog.info(TAG + " onMessage String: " + message);
        // The timestamp must be appended before getProcessDelayTime, which reads the last entry as
        // the current time.
        lastMsgTime.add(System.currentTimeMillis());
        Message msg = new Message();
        msg.obj = message;
        msg.what = MSG_TYPE_STRING;
        // Example: a first frame at t=0 waits 600 ms and runs at 600; a second at t=100 sees both
        // entries within 500 ms, waits 2*500+100 = 1100 ms and runs at 1200, so burst frames are
        // spread out.
        mHandler.sendMessageDelayed(msg, getProcessDelayTime());
    }

    /**
     * Same path as the text overload, tagged MSG_TYPE_BYTE so the Handler starts the binary task.
     */
    public void handleMessage(WebSocket webSocket, ByteString message) {
        GSLog.info(TAG + " onMessage ByteString: " + message);
        lastMsgTime.add(System.currentTimeMillis());
        Message msg = new Message();
        msg.obj = message;
        msg.what = MSG_TYPE_BYTE;
        mHandler.sendMessageDelayed(msg, getProcessDelayTime());
    }

    protected int getListenerSize() {
        synchronized (mLock) {
            return observerHashMap.size();
        }
    }

    /**
     * Called through the close bridge with the close or failure code; the map it returns is the
     * payload the task works with.
     */
    public abstract HashMap<String, Object>onClseInBackground(int code);

    /**
     * Called through the binary and text bridges respectively, one overload per frame type.
     */
    public abstract HashMap<String, Object> preProcessMessage(ByteString bytes);

    public abstract HashMap<String, Object> preProcessMessage(String message);

}
