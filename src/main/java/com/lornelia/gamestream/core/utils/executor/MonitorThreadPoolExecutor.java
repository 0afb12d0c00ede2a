/*
 * A ThreadPoolExecutor that builds a one-line snapshot around each task: pool size, core and
 * maximum sizes, active, completed and total task counts, and termination state. The four
 * constructors only forward their arguments to the matching ThreadPoolExecutor constructors, so
 * queueing, rejection and thread creation work as in the base class. The only additions are the
 * two hooks, which run on the worker thread that executes the task.
 */
package com.lornelia.gamestream.core.utils.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MonitorThreadPoolExecutor extends ThreadPoolExecutor {

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
            long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    /**
     * Puts the given label before the metrics. The counts come from ThreadPoolExecutor getters,
     * which the JDK documents as approximate while tasks are running.
     */
    private String stateThreadInfo(String taskStart) {
        StringBuffer sb = new StringBuffer(taskStart)
                .append(" - CurrentPoolSize : ").append(getPoolSize())
                .append(" - CorePoolSize : ").append(getCorePoolSize())
                .append(" - MaximumPoolSize : ").append(getMaximumPoolSize())
                .append(" - ActiveTaskCount : ").append(getActiveCount())
                .append(" - CompletedTaskCount : ").append(getCompletedTaskCount())
                .append(" - TotalTaskCount : ").append(getTaskCount())
                .append(" - isTerminated : ").append(isTerminated());
        return sb.toString();
    }

    /**
     * Runs on the worker thread after r returns or throws. t is non-null only when the task ended
     * with an uncaught exception.
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        stateThreadInfo("task before after:");
    }

    /**
     * Runs on worker thread t just before r starts.
     */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        stateThreadInfo("task before execute:");
    }

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                     long keepAliveTime, TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue,
                                     ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                     long keepAliveTime, TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue,
                                     RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize,
                                     long keepAliveTime, TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue,
                                     ThreadFactory threadFactory,
                                     RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }
}
