/*
 * Wraps SpeedTestManager runs in an Observable that emits each state number reported to its
 * listener. A state 3 that arrives without a usable list is not emitted and starts another run
 * instead; each other state is passed straight through.
 */
package com.lornelia.cloud.app.testserver.speedtest

import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.util.AppCache
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.ArrayList

class SpeedTestRx {

    companion object {

        fun createObservable(): Observable<Int>? {
            return Observable.create { emitter -> emitValue(emitter, 0) }
        }

        fun getUsableIdcList(): ArrayList<SpeedListRes.ListResponse>? = SpeedTestManager.instance.loadUsableIdcs()

        private fun emitValue(emitter: ObservableEmitter<Int>, attempt: Int) {
            SpeedTestManager.instance.runStep(object : NetworkTester.TestListener {
                override fun onStateChanged(
                    state: Int,
                    progress: Int,
                    response: SpeedListRes.IdcListResponse?,
                    list: ArrayList<SpeedListRes.IdcListResponse>?
                ) {
                    if (state == 3) {
                        // By operator precedence, a null list always starts another run, while an
                        // empty list does so only on the first attempt; a later empty list is
                        // emitted as 3.
                        if (list == null || list.size == 0 && attempt == 0) {
                            // The retry is started before the two cache keys are removed.
                            emitValue(emitter, 1)
                            AppCache.removeCache("UserIpList_Key")
                            AppCache.removeCache("UsableIdc_Key")
                        } else {
                            emitter.onNext(3)
                        }
                    } else {
                        emitter.onNext(state)
                    }
                }
            })
        }
    }
}
