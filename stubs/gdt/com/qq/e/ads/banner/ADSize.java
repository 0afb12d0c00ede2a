// Stand-in for GDT ads (Tencent Guangdiantong, vendor jar, not served): no ads are served here; banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
