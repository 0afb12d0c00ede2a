/*
 * Picks, from the tester's current state, whether to answer from cached server lines or to fetch
 * fresh data, and drives the two network requests that feed the latency test. runStep is the entry
 * point: it stores the caller's listener and then either replies at once from the cache or starts
 * requestServerInit. requestServerInit asks the backend for a line choice and falls through to
 * requestSpeedList on an error, an empty result or an unmatched IP. requestSpeedList passes the
 * list to prepareTestNetwork, or reports state 4 if the request fails. One shared instance is used
 * through the companion object.
 */
package com.lornelia.cloud.app.testserver.speedtest

import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import com.fennevia.util.NetworkUtil
import com.lornelia.base.components.AppInfo
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.error.ApiException
import com.lornelia.cloud.data.io.connection.ServerInitRes
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.ActionThrottle
import com.lornelia.cloud.util.ApiProvider
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.PartnerUtil
import com.lornelia.cloud.util.UserPrefs
import com.lornelia.cloud.util._subscribeResponse
import com.google.gson.reflect.TypeToken

class SpeedTestManager : NetworkTester() {

    companion object {

        private object InstanceHolder {
            var value = SpeedTestManager()
        }

        var instance = InstanceHolder.value
    }

    fun runStep(callback: TestListener?) {
        setCallback(callback)
        // In states 1 and 3 the cached list answers directly, but only if it is non-empty and user
        // IPs are stored; otherwise a fresh server init is requested.
        if (getCurrentState() == 1 || getCurrentState() == 3) {
            // use the cached usable IDC list if there is one
            val list = ArrayList<SpeedListRes.IdcListResponse>()
            val usableIdcCache = AppCache.getCacheString("key_usable_idc_list")
            if (!TextUtils.isEmpty(usableIdcCache)) {
                val array = GsonHelper.getGson().fromJson<ArrayList<SpeedListRes.IdcListResponse>>(
                    usableIdcCache,
                    object : TypeToken<ArrayList<SpeedListRes.IdcListResponse>>() {}.type
                )
                list.addAll(array)
            }
            if (list.size == 0 || AppCache.getUserIpList() == null) {
                requestServerInit()
            } else {
                callback?.onStateChanged(3, 100, null, list)
                // The listener is dropped once it has been given its cached answer.
                setCallback(null)
            }
        } else if (getCurrentState() == 4) {
            requestServerInit()
        } else if (getCurrentState() == 2) {
            // In state 2 the caller only gets the current progress, and no new request is started.
            callback?.onStateChanged(2, getProgress(), null, null)
        }
    }

    /**
     * Runs requestServerInit once, when the calling thread's message queue next goes idle, so the
     * caller must be on a thread with a Looper. It does nothing for repeated calls caught by the
     * throttle or for users without auto-select.
     */
    fun scheduleServerInit() {
        if (ActionThrottle.isRepeatAction()) {
            return
        }
        if (!UserPrefs.isAutoSelectIdc()) {
            return
        }
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            requestServerInit()
            // Returning false removes the idle handler after this single run.
            false
        })
    }

    /**
     * 请求自动选择线路接口，失败时改为请求测速列表
     */
    fun requestServerInit() {
        // With no network the call returns silently and no state is reported.
        if (!NetworkUtil.isNetworkAvailable(AppInfo.getContext())) return
        ApiProvider.instance.bcApi
            .serverInit("", PartnerUtil.getPartnerParams())
            ._subscribeResponse(object : CommonSubscriber<ApiResult<ServerInitRes>>() {
                override fun onApiException(apiException: ApiException?) {
                    super.onApiException(apiException)
                    requestSpeedList()
                }

                override fun onNext(result: ApiResult<ServerInitRes>) {
                    if (result.isEmpty || result.requireValue() == null) {
                        requestSpeedList()
                    } else {
                        val idcList = AppCache.getUserIpList()
                        // A returned ip that matches a stored user IP gives state 3 and stops
                        // here. Otherwise (no stored IPs either) the ip is stored and the lines
                        // are tested.
                        if (idcList != null) {
                            for (userIp in idcList) {
                                if (!TextUtils.isEmpty(result.requireValue()!!.ip)
                                    && result.requireValue()!!.ip == userIp
                                ) {
                                    notifyState(3, null)
                                    return
                                }
                            }
                        }
                        AppCache.addUserIp(result.requireValue()!!.ip)
                        requestSpeedList()
                    }
                }
            })
    }

    fun requestSpeedList() {
        // Members send an empty agent code; every other user type sends the fixed code.
        val agentCode = if ("member" == UserPrefs.getUserType()) "" else "PRODUCT119"
        ApiProvider.instance.bcApi
            .speedList(agentCode, PartnerUtil.getPartnerParams())
            ._subscribeResponse(object : CommonSubscriber<ApiResult<SpeedListRes>>() {
                override fun onApiException(apiException: ApiException?) {
                    super.onApiException(apiException)
                    // A failed speed list request reports state 4 with no entry.
                    notifyState(4, null)
                }

                override fun onNext(response: ApiResult<SpeedListRes>) {
                    if (response.isEmpty || response.requireValue() == null) {
                        // An empty result ends the flow without notifying the listener.
                        return
                    }
                    prepareTestNetwork(response.requireValue()!!, true)
                }
            })
    }

    private class SpeedListTypeToken : TypeToken<List<SpeedListRes.ListResponse>>()
}
