package com.lornelia.gamestream.core.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.lornelia.base.db.SPController;

/**
 * Tasks the stream screen hands over to the host app.
 */
public class CommonTaskUtils {
    public static final String ACTION_RECHARGE = "AppReceiver_Action_ReCharge";
    private static final String APP_RECEIVER = "com.lornelia.cloud.receiver.AppBroadCastReceiver";
    private static final String SDK_RECEIVER = "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver";

    public static void doRecharge(Activity activity, String position, String productCode, String abPage) {
        doRecharge(activity, position, productCode, abPage, false);
    }

    /**
     * Asks the host app to open its recharge page: a broadcast to the app's receiver (or, inside
     * the SDK, the SDK's receiver). position says where in the stream the user asked (for the
     * statistics), vipTip that the user came from the membership tip.
     */
    public static void doRecharge(Activity activity, String position, String productCode, String abPage, boolean vipTip) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(ACTION_RECHARGE);
        boolean isGamesSDK = SPController.getInstance().getBooleanValue("key_is_sdk", false);
        intent.setComponent(new ComponentName(activity, isGamesSDK ? SDK_RECEIVER : APP_RECEIVER));
        intent.putExtra("ce_event_position", position);
        intent.putExtra("com.lornelia.gamestream.KEY_PRODUCT_CODE", productCode);
        intent.putExtra("ab_page", abPage);
        intent.putExtra("vip_tip", vipTip);
        activity.sendBroadcast(intent);
    }
}
