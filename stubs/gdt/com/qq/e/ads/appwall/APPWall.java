// Stand-in for GDT ads (Tencent Guangdiantong, vendor jar, not served): no ads are served here; the app wall, which has nothing to show.
package com.qq.e.ads.appwall;

import android.app.Activity;

public class APPWall {
    public APPWall(Activity activity, String appId, String posId) {
    }

    public void setScreenOrientation(int orientation) {
    }

    public void doShowAppWall() {
    }
}
