package com.huawei.saott.core;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ThreadPoolManagerTest {

    /** Once the pools are shut down they report so. */
    @Test
    public void thePoolsReportShutdownAfterShutdown() {
        ThreadPoolManager.submit(new Runnable() {
            @Override public void run() {
            }
        });
        ThreadPoolManager.shutdown();
        assertTrue(ThreadPoolManager.isShutdown());
    }
}
