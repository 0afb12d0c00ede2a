// Stand-in for GDT ads (Tencent Guangdiantong, vendor jar, not served): no ads are served here; told how an interstitial ad went.
package com.qq.e.ads.interstitial;

public interface InterstitialADListener {
    void onADReceive();

    void onNoAD(int errorCode);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
