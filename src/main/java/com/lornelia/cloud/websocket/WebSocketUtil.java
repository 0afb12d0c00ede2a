/*
 * Holds one WebSocketHandle in a static field and exposes static calls around it. startConnect
 * builds and registers the handle only on its first use, then on every call restarts keep-alive
 * and connects with the stored account name. disConnect closes the socket and pauses heartbeats;
 * destroyWebSocket ends the keep-alive thread and drops the handle, so the next startConnect
 * builds a fresh one. The getters return 0, false or null while no handle exists.
 */
package com.lornelia.cloud.websocket;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.cloud.bean.Connect;
import com.lornelia.cloud.bean.LoginBean;
import com.lornelia.cloud.util.ClientInitializer;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserSession;

public class WebSocketUtil {

    private static String name;
    private static WebSocketHandle mWebSocketHandle;

    public static void startConnect(Context context) {
        if (mWebSocketHandle == null) {
            mWebSocketHandle = new WebSocketHandle(context);
            WebSocketClientWrapper.getInstance().setWebSocketHandleStub(mWebSocketHandle);
            // OkHttp's own retry on connection failure is off; reconnects come from the keep-alive
            // thread calling disConnect and then startConnect.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .build();
            WebSocketClientWrapper.getInstance().initOkhttpClient(httpClient);
            ClientInitializer.init(context);
        }
        // This runs on every call, so reconnecting an existing handle also resets its heartbeat
        // state.
        mWebSocketHandle.startKeepAlive();

        // Visitors connect with their stored visitor name, other users with their stored phone
        // number; the default is an empty string.
        if (UserSession.getUserType().equals("visitor")) {
            //游客登陆
            name = SpUtils.get(context, "tourists_uname", "");
        } else {
            name = SpUtils.get(context, "UserPhoneNum", "");
        }
        WebSocketClientWrapper.getInstance().connect(getWsUrl(name));
    }

    public static void disConnect() {
        WebSocketClientWrapper.getInstance().disConnect();
        if (mWebSocketHandle != null) {
            mWebSocketHandle.stopKeepAlive();
        }
    }

    public static void sendBra() {
    }

    /**
     * 取出 60进行 排队成功的倒计时信息
     */
    public static int getNowTimeValue() {

        // Returns 0 when no handle exists, which differs from the handle's own resting value of
        // 60.
        return mWebSocketHandle == null ? 0 : mWebSocketHandle.getNowTimeValue();
    }

    public static boolean getWaitSucNofifyFlag() {
        return mWebSocketHandle != null && mWebSocketHandle.getWaitSucNofifyFlag();
    }

    /**
     * 收到排队成功通知后的数据【含msgid】
     */
    public static DataBean.WaitSucc getWaitSucData() {
        return mWebSocketHandle == null ? null : mWebSocketHandle.getWaitSucData();
    }

    public static Connect.Meal getRestartFinishData() {
        return mWebSocketHandle == null ? null : mWebSocketHandle.getRestartFinishMeal();
    }

    public static void checkIsConnect() {
        if (null != mWebSocketHandle) {
            mWebSocketHandle.checkIsConnect();
        }
    }

    public static void destroyWebSocket() {
        if (mWebSocketHandle != null) {
            mWebSocketHandle.destroyKeepAliveThread();
            // Dropping the handle makes the static getters fall back to their defaults.
            mWebSocketHandle = null;
        }
    }

    public static String getWsUrl(String userphone) {
        String HttpUrl_AppScoket;
        if ("test".equals("release")) {
            HttpUrl_AppScoket = "ws://ws.test.service.example:9504?";
        } else {
            HttpUrl_AppScoket = "ws://ws.service.example:9504?";
        }
        // The query string is whatever LoginBean.toString() produces for the given account name
        // and type "1".
        LoginBean login = new LoginBean();
        login.setUname(userphone);
        login.setType("1");

        return HttpUrl_AppScoket + login.toString();
    }

}
