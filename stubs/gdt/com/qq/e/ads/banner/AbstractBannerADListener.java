// Stand-in for GDT ads (Tencent Guangdiantong, vendor jar, not served): no ads are served here; told whether a banner ad arrived.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();

    public void onADExposure() {
    }

    public void onADClicked() {
    }
}
