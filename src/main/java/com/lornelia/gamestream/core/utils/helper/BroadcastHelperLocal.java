/*
 * Sends explicit broadcasts from a streaming Activity to named receiver classes, carrying session
 * data read from a GStreamAppLocal. Each method builds an Intent with a fixed action, adds extras,
 * and sets a ComponentName made from the activity's own package and a receiver class name, so only
 * that class receives it. The two deprecated methods post network or exception codes under the
 * same action.
 */
package com.lornelia.gamestream.core.utils.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.lornelia.base.communication.dlstream.http.GStreamAppLocal;
import com.lornelia.base.db.SPControllerLocal;
import com.lornelia.games.analysis.DLAnalysisAgent;

public class BroadcastHelperLocal {

    /**
     * 游戏退出广播
     */
    public static void sendAdBroadcastToApp(GStreamAppLocal app, Activity activity) {
        // Also returns when the activity is already finishing.
        if (app == null || activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION");
        intent.setComponent(new ComponentName(activity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_CLICK_URL", app.getAdUrl());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_AD_IMG_URL", app.getAdPicUrl());
        intent.putExtra("com.lornelia.gamestream.KEY_GAMESTREAM_QUIT_SESSION_ORDER_ID", app.getOrderId());
        activity.sendBroadcast(intent);
    }

    /**
     * 发送广播给SDK退出游戏
     */
    public static void sendCloseGameSdkBroadcast(GStreamAppLocal app, Activity activity) {
        if (app == null || activity == null || activity.isFinishing()) {
            return;
        }
        // Sent only when the stored key_is_sdk flag is true. A missing flag reads as false, so
        // nothing is sent.
        if (SPControllerLocal.getInstance().getBooleanValue("key_is_sdk", false)) {
            Intent intent = new Intent("com.lornelia.gamestream.KEY_CLOSE_THE_GAME");
            intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", app.getProductCode());
            intent.setComponent(new ComponentName(activity, "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver"));
            activity.sendBroadcast(intent);
        }
    }

    /**
     * 连接异常广播上报
     */
    @Deprecated
    public static void doPostExceptionInfo(int exceptionCode, GStreamAppLocal app, Activity activity, boolean isInputStartThread) {
        // Codes 0 and 100 are dropped without a broadcast. A null app still broadcasts, with an
        // empty product code.
        if (exceptionCode == 0 || exceptionCode == 100) {
            return;
        }
        Intent intent = new Intent("com.lornelia.gamestream.KEY_ACTION_POST_NETWORK_INFO");
        intent.putExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CODE", exceptionCode);
        // Whether the input thread had started is sent as the connected flag.
        intent.putExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CONNECTED", isInputStartThread);
        intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", app == null ? "" : app.getProductCode());
        intent.setComponent(new ComponentName(activity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        activity.sendBroadcast(intent);
    }

    @Deprecated
    public static void doPostNetworkInfo(GStreamAppLocal app, Activity activity) {
        if (app == null || activity == null || activity.isFinishing()) {
            return;
        }
        // 按产品类型上报埋点
        if (app.getProductType()==1) {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_03");
        }else {
            DLAnalysisAgent.getInstance().UMMobclickAgentOnEvent(activity, "LJ_06");
        }
        Intent intent = new Intent("com.lornelia.gamestream.KEY_ACTION_POST_NETWORK_INFO");
        // Uses the same action and code key as the exception report, with the fixed code 102, and
        // leaves out the connected extra.
        intent.putExtra("com.lornelia.gamestream.KEY_NV_EXCEPTION_CODE", 102);
        intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", app.getProductCode());
        intent.setComponent(new ComponentName(activity, "com.lornelia.cloud.receiver.AppBroadCastReceiver"));
        activity.sendBroadcast(intent);
    }
}
