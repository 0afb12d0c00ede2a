// Stand-in for the Analysys EA (engagement) SDK (not served): its configuration constants.
package com.analysys.easdk;

public class AnalysysEaConfig {
    public enum PushEventType {
        PUSH_RECEIVE, PUSH_CLICK
    }
}
