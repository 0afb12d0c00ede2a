/*
 * Runs a VPN service that is also a lifecycle owner, so LiveData can be observed against the
 * service's own lifetime. A Timer fires a check every few minutes and hands it to the main thread.
 * The check reads the shared companion pushId, asks the repository for a flow check and observes
 * the result. Four errors in a row, or a successful true result, cancel polling and ask the shared
 * listener to stop. onDestroy clears pushId and cancels the timer.
 */
package cn.valronor.sdk.freeflow.speedway

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.IBinder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ServiceLifecycleDispatcher

import cn.valronor.sdk.ApiServiceProvider
import cn.valronor.sdk.FlowRepository
import cn.valronor.sdk.SpeedwayListener
import cn.valronor.sdk.base.util.SdkExecutors
import cn.valronor.sdk.base.util.logE
import cn.valronor.sdk.base.vo.Resource
import cn.valronor.sdk.base.vo.Status

import java.util.Timer
import java.util.TimerTask

class SpeedwayService : VpnService(), LifecycleOwner {

    companion object {
        /**
         * 3 * 60 * 1000 = 180000 ms between checks.
         */
        private const val PERIOD_MS: Long = 3 * 60 * 1000
        /**
         * The check uses ">", so errorCount goes 1, 2, 3 and the fourth consecutive error triggers
         * the stop.
         */
        private const val MAX_ERRORS = 3

        /**
         * This is read on every timer tick, and a null value skips that tick while the timer keeps
         * running.
         */
        var pushId: String? = null
        var listener: SpeedwayListener? = null

        fun prepareIntent(context: Context): Intent? {
            return VpnService.prepare(context)
        }
    }

    private class FlowCheckTask(private val service: SpeedwayService, private val pushId: String) :
        Runnable {
        override fun run() {
            val flowLD = service.repository.checkFlow(pushId)
            // LiveData must be observed on the main thread, which is why startPolling posts this
            // task there. Each tick adds a new observer, and all of them are removed when the
            // service lifecycle is destroyed.
            flowLD.observe(service, FlowCheckObserver(service))
        }

        // Stops the service when the check reports true or too many checks in a row fail.
        private class FlowCheckObserver(private val service: SpeedwayService) :
            Observer<Resource<Boolean>> {
            override fun onChanged(flowRR: Resource<Boolean>) {
                when (flowRR.status) {
                    Status.ERROR -> {
                        logE("Error flow check ${flowRR.errorCode}:${flowRR.message}")
                        if (++service.errorCount > MAX_ERRORS) {
                            service.stopAndNotify()
                        }
                    }
                    Status.SUCCESS -> {
                        service.errorCount = 0
                        // Success assumes non-null data, and the !! throws if it is missing.
                        if (flowRR.data!!) {
                            service.stopAndNotify()
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private val timer: Timer by lazy {
        Timer()
    }

    private val repository =
        FlowRepository.getInstance(SdkExecutors.instance, ApiServiceProvider.getService())

    private var timerTask: TimerTask? = null
    private var errorCount = 0

    /**
     * The dispatcher must be called before each matching super call so that lifecycle events reach
     * observers in order.
     */
    @SuppressLint("VisibleForTests")
    private val lifecycleDispatcher = ServiceLifecycleDispatcher(this)

    override fun onBind(intent: Intent?): IBinder? {
        lifecycleDispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onCreate() {
        listener?.onServiceCreated(this)
        lifecycleDispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        lifecycleDispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Restarts with a null intent, or intents aimed at another package, don't notify the
        // listener.
        if (intent != null && intent.component != null &&
            intent.component!!.packageName == this.packageName
        ) {
            listener?.onServiceStarted(this)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        pushId = null
        cancelPolling()
        timer.cancel()
        listener?.onServiceDestroyed()
        lifecycleDispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun getLifecycle(): Lifecycle = lifecycleDispatcher.lifecycle

    fun createBuilder(): Builder {
        return Builder()
    }

    fun startPolling() {
        // A repeat call is a no-op while a task is scheduled.
        if (timerTask == null) {
            timerTask = object : TimerTask() {
                override fun run() {
                    pushId?.let {
                        SdkExecutors.instance.mainThread()
                            .execute(FlowCheckTask(this@SpeedwayService, it))
                    }
                }
            }
            // With zero delay the first check runs at once, then every 180000 ms.
            timer.schedule(timerTask, 0, PERIOD_MS)
        }
    }

    /**
     * This only stops polling; the listener decides whether the service actually stops.
     */
    private fun stopAndNotify() {
        cancelPolling()
        listener?.onStopRequested()
    }

    private fun cancelPolling() {
        timerTask?.also {
            it.cancel()
            timerTask = null
            // Purging drops cancelled tasks from the queue, and the null timerTask lets
            // startPolling schedule again.
            timer.purge()
        }
    }
}
