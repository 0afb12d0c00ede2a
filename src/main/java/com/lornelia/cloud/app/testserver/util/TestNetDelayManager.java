/*
 * Holds one lazily created TestNetDelayManager. getInstance uses double-checked locking on a
 * volatile field, and destroyInstance drops the instance so the next call builds a new one.
 */
package com.lornelia.cloud.app.testserver.util;

/**
 * 测试延时管理单例
 */
public class TestNetDelayManager extends BaseTestNetManager {

    private static volatile TestNetDelayManager mInstance = null;

    public static TestNetDelayManager getInstance() {
        if (mInstance == null) {
            synchronized (TestNetDelayManager.class) {
                if (mInstance == null) {
                    mInstance = new TestNetDelayManager();
                }
            }
        }
        return mInstance;
    }

    public static boolean isInstanceNull() {
        return mInstance == null;
    }

    /**
     * 重置单例
     */
    public static void destroyInstance() {
        mInstance = null;
    }
}
