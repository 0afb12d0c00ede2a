/*
 * Builds the IP-client WebSocket URL: it picks the test or release endpoint based on
 * AppInfo.isDevelopMode and appends the IP.
 */
package com.lornelia.base.communication.websocket.business;

import com.lornelia.base.components.AppInfo;

public class WebSocketHelper {
    private static WebSocketHelper Instance = new WebSocketHelper();

    private static final String DEBUG_WSS_URL = "wss://vsrwsstest.cloudplay.example/ipClient?ip=";

    private static final String RELEASE_WSS_URL = "wss://vsrwss.cloudplay.example/ipClient?ip=";

    public static String getWssUrl(String ip) {
        String wssUrl;
        if (AppInfo.isDevelopMode()) {
            wssUrl = DEBUG_WSS_URL;
        } else {
            wssUrl = RELEASE_WSS_URL;
        }

        // The IP is appended unencoded, so a null IP produces the text "null".
        return wssUrl + ip;
    }

    public WebSocketHelper getInstance() {
        return Instance;
    }
}
