// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: the report queue, which keeps each
// report in memory. Nothing is sent anywhere.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.List;

final class da {
    private static final da instance = new da();
    /** The reports kept, oldest first. */
    final List<fo> reports = new ArrayList<>();

    static da a() {
        return instance;
    }

    synchronized void c(fo report) {
        reports.add(report);
    }
}
