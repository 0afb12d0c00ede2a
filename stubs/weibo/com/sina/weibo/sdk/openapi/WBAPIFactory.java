// Stand-in for the Sina Weibo SDK (io.github.sinaweibosdk:core, not served): Weibo is not installed here: registering is kept, and a share goes nowhere.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WBAPIFactory {
    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            private AuthInfo authInfo;

            @Override
            public void registerApp(Context c, AuthInfo info) {
                authInfo = info;
            }

            @Override
            public void setLoggerEnable(boolean enable) {
            }

            @Override
            public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
            }
        };
    }
}
