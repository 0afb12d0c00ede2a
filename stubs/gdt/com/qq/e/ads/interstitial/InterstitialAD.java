// Stand-in for GDT ads (Tencent Guangdiantong, vendor jar, not served): no ads are served here; an interstitial ad that, asked to load, reports that no ad is available.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAD {
    public static final int ERROR_NO_AD = 5004;
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final InterstitialADListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onNoAD(ERROR_NO_AD));
        }
    }

    public void show() {
    }
}
