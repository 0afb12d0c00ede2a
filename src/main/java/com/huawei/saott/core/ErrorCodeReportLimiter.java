/*
 * Keeps a per-error-code state for throttling error reports, built once from configuration. init
 * fills the map from the first non-null list, but only while the map is empty. acquire counts each
 * occurrence of a configured code and returns its state for the caller to judge. markReported
 * clears the count, stamps the time and clears the reportable flag. Unconfigured codes get null
 * from acquire and are ignored by markReported.
 */
package com.huawei.saott.core;

import com.huawei.saott.common.AccConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorCodeReportLimiter {

    private static Map<Integer, ErrorCodeState> configs = new HashMap<>();

    public static class ErrorCodeState {
        /**
         * Defaults to 600, and init replaces it with the configured period.
         */
        private int reportPeriod = 10 * 60;
        private int count = 0;
        private long lastReportTime = 0;
        private boolean reportable = true;

        public long getLastReportTime() { return lastReportTime; }

        public boolean isReportable() { return reportable; }

        public int getCount() { return count; }

        public int getReportPeriod() { return reportPeriod; }

        public ErrorCodeState() {
        }
    }

    public static void init(List<AccConfig.UpErrorCodeConfig> upErrorCodeConfigList) {
        if (!configs.isEmpty() || upErrorCodeConfigList == null) {
            return;
        }
        // If the list repeats an error code, the later entry's state replaces the earlier one.
        for (AccConfig.UpErrorCodeConfig config : upErrorCodeConfigList) {
            ErrorCodeState state = new ErrorCodeState();
            state.reportPeriod = config.periodReportTime;
            state.count = 0;
            state.lastReportTime = 0;
            state.reportable = true;
            configs.put(config.periodReportErrorCode, state);
        }
    }

    public static boolean isConfigured(int errorCode) {
        return configs.containsKey(errorCode);
    }

    public synchronized static void markReported(int errorCode) {
        if (!configs.containsKey(errorCode)) {
            return;
        }
        ErrorCodeState state = configs.get(errorCode);
        if (state == null) {
            return;
        }
        state.count = 0;
        state.lastReportTime = System.currentTimeMillis();
        state.reportable = false;

    }

    public synchronized static ErrorCodeState acquire(int errorCode) {
        if (configs.size() == 0) {
            return null;
        }
        if (configs.containsKey(errorCode)) {
            ErrorCodeState state = configs.get(errorCode);
            if (state == null) {
                return null;
            }
            // The count rises on every acquire and is only cleared by markReported, so it counts
            // occurrences since the last report.
            state.count++;
            return state;
        }
        return null;
    }
}
