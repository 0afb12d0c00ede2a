/*
 * Provides one process-wide DelayTestManager, created lazily with double-checked locking;
 * clearInstance drops it so the next getInstance builds a new manager with a fresh runner.
 */
package com.lornelia.cloud.app.testserver.latency;

public class SingletonDelayTestManager extends DelayTestManager{
    private static volatile SingletonDelayTestManager instance;

    public static void clearInstance() {
        instance = null;
    }

    public static SingletonDelayTestManager getInstance() {
        if (instance == null) {
            synchronized (SingletonDelayTestManager.class) {
                if (instance == null) {
                    instance = new SingletonDelayTestManager();
                }
            }
        }
        return instance;
    }

    public static boolean isCleared(){
        return instance == null;
    }
}
