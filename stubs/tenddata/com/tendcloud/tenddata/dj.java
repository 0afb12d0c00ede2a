// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: one Wi-Fi access point seen in a
// scan (name, BSSID, signal level and two flags).
package com.tendcloud.tenddata;

final class dj {
    final String ssid;
    final String bssid;
    final byte level;
    final byte flag1;
    final byte flag2;

    dj(String ssid, String bssid, byte level, byte flag1, byte flag2) {
        this.ssid = ssid;
        this.bssid = bssid;
        this.level = level;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }
}
