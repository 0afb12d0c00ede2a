/*
 * Hands out disk, network and main-thread executors, with a lazily built shared default.
 */
package cn.valronor.sdk.base.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class SdkExecutors(
    private val diskIOExecutor: Executor,
    private val networkIOExecutor: Executor,
    private val mainThreadExecutor: Executor
) {
    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    /**
     * A single thread keeps disk tasks in submission order, and network tasks share six threads.
     * Main-thread tasks are posted to the main Looper's queue.
     */
    constructor() : this(
        Executors.newSingleThreadExecutor(),
        Executors.newFixedThreadPool(6),
        MainThreadExecutor()
    )

    fun diskIO(): Executor {
        return diskIOExecutor
    }
    fun networkIO(): Executor {
        return networkIOExecutor
    }
    fun mainThread(): Executor {
        return mainThreadExecutor
    }

    companion object {
        //单例模式
        private val instanceHolder = lazy { SdkExecutors() }

        /**
         * Built on first access. Kotlin's default lazy is synchronized, so only one instance is
         * made.
         */
        val instance: SdkExecutors
            get() = instanceHolder.value
    }
}
