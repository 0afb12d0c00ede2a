// Stand-in for GDT ads (Tencent Guangdiantong, vendor jar, not served): no ads are served here; one native ad's data (a type only).
package com.qq.e.ads.nativ;

public interface NativeADDataRef {
}
