// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: how alike two Wi-Fi scans are: the
// share of the access points (by BSSID) seen in either scan that both saw, 1 for two empty scans.
package com.tendcloud.tenddata;

import java.util.HashSet;
import java.util.Set;

final class do_ {
    double a(dn first, dn second) {
        Set<String> both = bssids(first);
        Set<String> either = new HashSet<>(both);
        Set<String> secondBssids = bssids(second);
        both.retainAll(secondBssids);
        either.addAll(secondBssids);
        return either.isEmpty() ? 1 : (double) both.size() / either.size();
    }

    private static Set<String> bssids(dn scan) {
        Set<String> set = new HashSet<>();
        for (dj point : scan.accessPoints) {
            set.add(point.bssid);
        }
        return set;
    }
}
