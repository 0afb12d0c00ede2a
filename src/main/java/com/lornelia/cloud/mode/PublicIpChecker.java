package com.lornelia.cloud.mode;

import android.content.Context;

import com.lornelia.cloud.util.SpUtils;

/**
 * Asks the server for the public address of the device and tells whether it changed since the
 * last check. The address is remembered for the next check. When the server cannot be asked the
 * address counts as unchanged.
 */
public class PublicIpChecker {

    private static final String KEY_LAST_PUBLIC_IP = "key_last_public_ip";

    public interface Callback {
        void onResult(boolean isChanged, String currentIp);
    }

    public static void check(Context context, final Callback callback) {
        GetIpMode.getIp(context, new GetIpMode.CallBack() {
            @Override
            public void onResult(boolean success, String result) {
                if (callback == null) {
                    return;
                }
                if (!success) {
                    callback.onResult(false, SpUtils.getValue(KEY_LAST_PUBLIC_IP, ""));
                    return;
                }
                String lastIp = SpUtils.getValue(KEY_LAST_PUBLIC_IP, "");
                SpUtils.putValue(KEY_LAST_PUBLIC_IP, result);
                callback.onResult(!result.equals(lastIp), result);
            }
        });
    }
}
