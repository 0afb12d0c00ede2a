// Stand-in for the KF5 customer-service SDK (vendor AAR, not served): screen size and dp conversion (system display metrics).
package com.kf5.sdk.ticket.utils;

import android.content.res.Resources;

public class ScreenUtil {
    public static int getScreenW() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
