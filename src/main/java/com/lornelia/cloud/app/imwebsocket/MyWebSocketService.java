/*
 * Runs the WebSocket client on its own worker thread inside a bound Android service and shares one
 * listener registry among callers. Callers bind, get the service through LocalBinder, add or
 * remove listeners and send messages. A send becomes a Handler message posted to the worker
 * thread. The service is set as the thread's listener, so thread callbacks come back here and are
 * forwarded to the WebSocketManager together with the registry. onCreate must have run before any
 * other call, because it creates both the thread and the manager.
 */
package com.lornelia.cloud.app.imwebsocket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.Nullable;

import okhttp3.Response;

public class MyWebSocketService extends Service implements WebSocketListener {

    //管理WebSocket客户端
    private WebSocketManager webSocketManager;
    //监听者注册器
    private ListenerRegistry listeners = new ListenerRegistry();
    //WebSocket客户端运行的线程
    private WebSocketThread webSocketThread;
    /**
     * webSocket消息的回调操作
     *
     * @param code   链接错误时的代码
     * @param reason 链接错误时的描述
     */
    @Override
    public void onClosed(int code, String reason) {
        // Each callback hands the manager the shared listener registry along with the event data.
        webSocketManager.onClosed(code, reason, listeners);
    }

    @Override
    public void onFailure(Throwable t, Response response) {
        webSocketManager.onFailure(t, response, listeners);
    }

    @Override
    public void onMessage(String text) {
        webSocketManager.onMessage(text, listeners);
    }

    @Override
    public void connection() {
        webSocketManager.connection(listeners);
    }

    /**
     * 添加监听
     */
    public void addListener(WebSocketListener callback) {
        listeners.add(callback);
    }

    /**
     * 判断是否链接
     */
    public boolean isConnected() {
        // Returns false before onCreate has created the thread, and also whenever the thread
        // reports it is not connected.
        return webSocketThread != null && webSocketThread.isConnected();
    }

    /**
     * 移除监听
     */
    public void removeListener(WebSocketListener listener) {
        listeners.remove(listener);
    }

    /**
     * 发送消息
     *
     * @param msg 发送消息内容：msg
     */
    public boolean sendMessage(Object msg) {
        // The worker thread initialises its handler after start, so it can still be null just
        // after onCreate; in that case nothing is queued and false is returned.
        if (webSocketThread.getHandler() != null) {
            Message handlerMessage = Message.obtain();
            handlerMessage.obj = msg;
            // Code 3 marks this as an outgoing send; onDestroy uses code 2 to close the
            // connection.
            handlerMessage.what = 3;
            return webSocketThread.getHandler().sendMessage(handlerMessage);
        }
        return false;
    }

    /**
     * 自定义的Binder，能够返回Service提供的实例对象
     */
    public class LocalBinder extends Binder {
        public MyWebSocketService getService() {
            return MyWebSocketService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made for each bind, but every one returns this same service instance.
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        webSocketThread = new WebSocketThread();
        // The listener is set before start so that callbacks raised by the thread reach this
        // service.
        webSocketThread.setListener(this);

        //线程开启,初始化Handler
        webSocketThread.start();
        //创建客户端
        webSocketManager = new WebSocketClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the handler was never created, no close message is posted.
        if (webSocketThread.getHandler() != null) {
            //抛出关闭连接消息
            webSocketThread.getHandler().sendEmptyMessage(2);
        }
    }
}
