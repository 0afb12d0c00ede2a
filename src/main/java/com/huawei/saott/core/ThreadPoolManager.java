/*
 * Holds two static pools: a general worker pool for one-off tasks and a scheduled pool for delayed
 * and repeating tasks. init creates both once under the class lock. Only submit(Runnable) calls
 * init on its own, so the other submit and schedule methods need init or submit(Runnable) to have
 * run first. shutdown interrupts running work and resets the state, so a later submit(Runnable)
 * builds fresh pools.
 */
package com.huawei.saott.core;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static ExecutorService workerPool;
    private static ScheduledExecutorService scheduledPool;
    private static boolean initialized;

    private ThreadPoolManager() {
    }

    public static synchronized void init() {
        if (!initialized) {
            // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor only adds threads past the
            // core size when the queue is full. So at most 50 threads run and further tasks wait
            // in the queue.
            workerPool = new ThreadPoolExecutor(50, 100,
                    60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>()
            );
            scheduledPool = Executors.newScheduledThreadPool(5);
            initialized = true;
        }
    }

    /**
     * Waits period between the end of one run and the start of the next, unlike
     * scheduleAtFixedRate.
     */
    public static ScheduledFuture<?> scheduleWithDelay(Runnable runnable, long delay, long period, TimeUnit unit) {
        return scheduledPool.scheduleWithFixedDelay(
                runnable,
                delay,
                period,
                unit
        );
    }

    public static synchronized boolean isShutdown() {
        // && binds before ||, so this is true when workerPool is null or when both pools are shut
        // down.
        return workerPool == null || workerPool.isShutdown()
                && scheduledPool.isShutdown();
    }

    /**
     * shutdownNow interrupts running tasks, such as the PingMonitor loop. Fields are nulled so
     * that init creates new pools.
     */
    public static synchronized void shutdown() {
        if (workerPool != null) {
            workerPool.shutdownNow();
        }
        if (scheduledPool != null) {
            scheduledPool.shutdownNow();
        }
        initialized = false;
        workerPool = null;
        scheduledPool = null;
    }

    /**
     * Creates the pools first if needed, so this also works after shutdown.
     */
    public static Future<?> submit(Runnable runnable) {
        init();
        return workerPool.submit(runnable);
    }

    /**
     * Does not call init, so it needs the pools to exist already.
     */
    public static <T> Future<T> submit(Callable<T> callable) {
        return workerPool.submit(callable);
    }

    public static ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
        return scheduledPool.schedule(
                runnable,
                delay,
                unit
        );
    }

    public static ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable,
                                                         long initialDelay, long period, TimeUnit unit) {
        return scheduledPool.scheduleAtFixedRate(
                runnable,
                initialDelay,
                period,
                unit
        );
    }
}
