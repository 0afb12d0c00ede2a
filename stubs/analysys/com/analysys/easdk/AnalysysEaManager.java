// Stand-in for the Analysys EA (engagement) SDK (not served): push events are accepted and sent nowhere.
package com.analysys.easdk;

import java.util.Map;

public class AnalysysEaManager {
    public static void pushTrack(AnalysysEaConfig.PushEventType type, Map<String, ?> params) {
    }
}
