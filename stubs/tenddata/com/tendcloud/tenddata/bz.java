// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: each feature's session state
// ("1" a session is open, "2" its end is queued), kept in memory.
package com.tendcloud.tenddata;

import java.util.HashMap;
import java.util.Map;

final class bz {
    private static final Map<af, String> sessionStates = new HashMap<>();

    static synchronized String d(af service) {
        String state = sessionStates.get(service);
        return state == null ? "" : state;
    }

    static synchronized void b(String state, af service) {
        sessionStates.put(service, state);
    }
}
