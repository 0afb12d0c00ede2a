/*
 * Static hooks for user-action upload, logging, channel and user ID; every body is empty, so calls
 * change nothing.
 */
package com.lornelia.cloud.core.beacon;

import android.content.Context;

public class BeaconAgent {

    public static void initUserAction(Context context, boolean canUpload, int type) {
    }

    public static void setLogAble(boolean canUpload, boolean useDebugAddress) {
    }

    public static void setChannelID(String channelID) {
    }

    public static void setUserID(String userID) {
    }
}
