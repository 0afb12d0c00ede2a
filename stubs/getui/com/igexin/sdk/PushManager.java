// Stand-in for Getui push (com.getui:gtsdk, served only from Getui's repository): no push channel; alias
// binding is accepted and answers false (not sent).
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft, String sn) {
        return false;
    }
}
