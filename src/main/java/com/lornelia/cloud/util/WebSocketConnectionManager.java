/*
 * Controls the app's single websocket through WebSocketClientWrapper. connect allows one attempt
 * per 10 seconds and skips when the disconnected flag is set or the user has no wss token.
 * Otherwise it closes any current socket and connects with the token in the URL. If the wrapper
 * reports it is not initialized, connect installs a handle stub and an OkHttp client, then tries
 * once more. disconnect sets the flag, closes the socket and stops the push daemon, and
 * setDisconnected(false) must be called before connect works again. reconnectBlocked is a separate
 * flag that blockReconnectTemporarily sets for 10 seconds. It is read only through
 * isReconnectBlocked.
 */
package com.lornelia.cloud.util;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.App;
import com.lornelia.cloud.data.io.user.DLUserInfo;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.service.DLPushDaemoService;
import com.lornelia.cloud.websocket.CloudPcWebsocketHandleStub;
import com.lornelia.cloud.websocket.SocketHeaderInterceptor;
import com.lornelia.gamestream.core.utils.GSLog;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import okhttp3.OkHttpClient;

public class WebSocketConnectionManager {
    private static class InstanceHolder{
        /**
         * The JVM creates INSTANCE once, when getInstance first loads InstanceHolder.
         */
        private static final WebSocketConnectionManager INSTANCE = new WebSocketConnectionManager();
    }
    public static WebSocketConnectionManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static String getWssUrl() {
        // "rc" and any unmatched environment both resolve to the same production URL.
        if ("test".equals(App.getEnvironment())) {
            return "wss://test.socket.example?";
        } else if ("pre".equals(App.getEnvironment())) {
            return "wss://pre.socket.example?";
        } else if ("rc".equals(App.getEnvironment())) {
            return "wss://socket.example?";
        }
        return "wss://socket.example?";
    }

    /**
     * Time of the last connect attempt in milliseconds. It is only touched inside synchronized
     * connect.
     */
    private long lastConnectTime;

    /**
     * Volatile so that readers outside the synchronized methods see the latest value.
     */
    private volatile boolean reconnectBlocked;
    private volatile boolean disconnected = false;

    private WebSocketConnectionManager() {
    }

    /**
     * 格式化url
     */
    private static String buildWssUrl(DLUserInfo dlUserInfo) {
        Logger.log("新通讯", dlUserInfo.getUserName());
        // The token follows the literal "token=Bearer ", giving for example "...?token=Bearer
        // abc".
        String url = getWssUrl() + "token=Bearer " + dlUserInfo.getWssToken();
        Logger.log("新通讯", getWssUrl());
        return url;
    }

    public synchronized void connect(){
        // The timestamp is saved before the disconnected and token checks, so an attempt that
        // returns early still uses up the window. For example, a call at t=0 with no token
        // followed by a token arriving at t=3s means connect does nothing until t=10s.
        if (System.currentTimeMillis() - lastConnectTime < 10000){
            return;
        }
        lastConnectTime = System.currentTimeMillis();
        Logger.log("新通讯", "connect");
        if (disconnected){
            return;
        }
        DLUserInfo dlUserInfo = DLUserManager.getInstance().getUserInfo();
        if (StringUtils.isBlank(dlUserInfo.getWssToken())){
            return;
        }
        // Closes any existing socket before opening the new one, so only one connection is active.
        WebSocketClientWrapper.getInstance().disConnect();

        try {
            WebSocketClientWrapper.getInstance().connect(buildWssUrl(dlUserInfo));
        }catch (IllegalStateException e){
            // Only an IllegalStateException whose message mentions "initialized" triggers setup.
            // Any other one is rethrown wrapped in a new IllegalStateException.
            if (e.getMessage().contains("initialized")) {
                if (null == WebSocketClientWrapper.getInstance().getWebSocketHandleStub()) {
                    WebSocketClientWrapper.getInstance().setWebSocketHandleStub(new CloudPcWebsocketHandleStub());
                }
                // Connection retries are off in both builds. Debug builds use the system proxy,
                // while other builds force Proxy.NO_PROXY.
                OkHttpClient okHttpClient = GSLog.mIsDebug ? (new OkHttpClient.Builder().retryOnConnectionFailure(false).addInterceptor(new SocketHeaderInterceptor()).build())
                        :(new OkHttpClient.Builder().retryOnConnectionFailure(false).addInterceptor(new SocketHeaderInterceptor()).proxy(Proxy.NO_PROXY).build());

                WebSocketClientWrapper.getInstance().initOkhttpClient(okHttpClient);
                // This second attempt is outside the try, so a failure here propagates to the
                // caller.
                WebSocketClientWrapper.getInstance().connect(buildWssUrl(dlUserInfo));
            }else {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Clearing the flag with false is what lets connect open a socket again after disconnect.
     */
    public synchronized void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public void disconnect(){
        Logger.log("新通讯", "disconnect");
        // The flag is set before closing the socket, so a connect call that starts afterwards
        // returns at its disconnected check.
        disconnected = true;
        WebSocketClientWrapper.getInstance().disConnect();
        DLPushDaemoService.stop(AppInfo.getContext());
    }

    public boolean isReconnectBlocked() {
        return reconnectBlocked;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public void blockReconnectTemporarily(){
        reconnectBlocked = true;
        // Each call starts its own 10-second RxJava timer, and any timer clears the flag. For
        // example, calls at t=0 and t=6s leave the flag cleared at t=10s by the first timer.
        Observable.timer(10 * 1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) throws Exception {
                reconnectBlocked = false;
            }
        });
    }
}
