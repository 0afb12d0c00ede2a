// Stand-in for GDT ads (Tencent Guangdiantong, vendor jar, not served): no ads are served here; native ads (a type only).
package com.qq.e.ads.nativ;

public class NativeAD {
}
