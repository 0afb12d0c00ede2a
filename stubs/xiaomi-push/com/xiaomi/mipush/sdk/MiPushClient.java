// Stand-in for Xiaomi push (vendor jar, not served): registering is accepted; with no push channel no
// registration result ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appID, String appKey) {
    }
}
