// Stand-in for Huawei HMSAgent (source Huawei ships with its SDK, not served): runs work on a background thread.
package com.huawei.android.hms.agent.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtil {
    public static final ThreadUtil INST = new ThreadUtil();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadUtil() {
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
