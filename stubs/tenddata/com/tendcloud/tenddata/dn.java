// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: the Wi-Fi access points one scan saw.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

final class dn {
    final List<dj> accessPoints = new ArrayList<>();

    void a(List<dj> points) {
        accessPoints.clear();
        accessPoints.addAll(points);
    }
}
