/*
 * Contract for a share provider: the constants are the platform identifiers passed as platForm to
 * onShare, and ShareListener receives the result flag and a path string.
 */
package com.lornelia.gamestream.core.task;

import android.app.Activity;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.bean.ShareData;

public interface IUMShare extends INoProguard {

    //分享平台
    String TYPE_WECHAT = "WeChat";
    String TYPE_WECHAT_CIRCLE = "WeChatCircle";
    String TYPE_QQ = "QQ";
    String TYPE_QQ_ZOOM = "QQZoom";
    String TYPE_COPY_LINK = "copyLink";

    void onShare( Activity activity, String platForm, ShareData data,ShareListener listener);

    interface ShareListener {
        void onResult(boolean isSuccess, String path);
    }
}
