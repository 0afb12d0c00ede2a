/*
 * Picks a server address and runs latency tests through the base TestNetworkManager.
 * fetchServerInit asks the server-init endpoint for an ip and compares it with the cached usable
 * list. On a match it notifies the listener; otherwise it saves the ip and calls fetchSpeedList,
 * which passes the list to prepareTestNetwork. resumeTest branches on the inherited state: it
 * serves the cached usable list, reports progress, or starts again from init. One shared instance
 * is reached through the companion.
 */
package com.lornelia.cloud.app.testserver.testnetwork

import android.os.Looper
import android.os.MessageQueue.IdleHandler
import android.text.TextUtils
import com.lornelia.base.components.AppInfo
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.components.ApiSubscriber
import com.lornelia.cloud.data.io.connection.ServerInitRes
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.util.ApiHolder
import com.lornelia.cloud.util.AppStateHelper
import com.lornelia.cloud.util.Cache
import com.lornelia.cloud.util.NetworkUtil
import com.lornelia.cloud.util.PartnerUtil
import com.lornelia.cloud.util.RequestHelper
import com.lornelia.cloud.util.UserHelper
import com.google.gson.reflect.TypeToken
import exception.ApiException
import response.ApiResponse

/**
 * description: 管理测速逻辑
 */
class AutoTestNetworkLatencyManager : TestNetworkManager() {


    /**fetchSpeedList
     * description: 请求测速列表
     */
    fun fetchSpeedList() {
        // Member users send an empty type and all others send a fixed product value, so the speed
        // list returned depends on the user type.
        val type = if ("member" == UserHelper.getUserType()) "" else "PRODUCT119"
        RequestHelper.subscribe(ApiHolder.getBcApi().speedList(type, PartnerUtil.getPartnerParams()), object : ApiSubscriber<ApiResponse<SpeedListRes?>>() {
            override fun onNext(response: ApiResponse<SpeedListRes?>) {
                // Only a successful response carrying data starts a test; a successful response
                // with null data notifies nobody.
                if (!response.isFailed && response.getData() != null) {
                    // 第三个参数使用默认值
                    prepareTestNetwork(response.getData()!!, true)
                }


            }

            override fun handleApiException(exception: ApiException?) {
                super.handleApiException(exception)
                // Any API error reports code 4 with no data, unlike the silent empty-data case
                // above.
                notifyListener(4, null)

            }


        })
    }

    /**resumeTest
     * description: 一次性测速
     * @param callback
     */
    fun resumeTest(callback: LatencyListener?) {
        // The callback is stored first so that notifications from a fetch started below reach it.
        setListenerCallback(callback)
        if (state == 1 || state == 3) {
            val usableIdcList = ArrayList<SpeedListRes.IdcListResponse?>()
            // A missing or empty cached string leaves the list empty, which forces a fresh init
            // request below.
            val jsonIdc = Cache.getString("key_usable_idc_list")

            if (!TextUtils.isEmpty(jsonIdc)) {
                usableIdcList.addAll(
                    GsonHelper.getGson()
                        .fromJson<List<SpeedListRes.IdcListResponse?>>(
                            jsonIdc,
                            object : TypeToken<List<SpeedListRes.IdcListResponse?>>() {}.type
                        )
                )
            }
            // Both the parsed JSON list and Cache.getUsableIdcList must be present to serve cached
            // results; if either is missing, everything is fetched again.
            if (usableIdcList.size == 0 || Cache.getUsableIdcList() == null) {
                fetchServerInit()
            } else {
                // Cached results go out at once with code 3 and progress 100. The callback is then
                // cleared so later notifications skip this caller.
                listenerCallback?.let {
                    it.onLatencyUpdate(
                        3,
                        100,
                        null,
                        usableIdcList
                    )
                }
                setListenerCallback(null)
            }
        } else if (state == 2) {
            // In state 2 the caller only gets the current progress, and the callback stays set so
            // later updates reach it.
            listenerCallback?.let { it.onLatencyUpdate(2, progress, null, null) }
        } else if (state == 4) {
            // State 4 restarts from init; any other state only stores the callback.
            fetchServerInit()
        }
    }

    /**fetchServerInit
     * description: 请求 init 进行ip自动选择
     */
    fun fetchServerInit() {
        //检查网络

        if (!NetworkUtil.isNetworkAvailable(AppInfo.getContext())) {
            // Without a network it returns silently and no listener is notified.
            return
        }
        RequestHelper.subscribe(
            ApiHolder.getBcApi().serverInit("", PartnerUtil.getPartnerParams()),
            object : ApiSubscriber<ApiResponse<ServerInitRes?>>() {
                override fun onNext(response: ApiResponse<ServerInitRes?>) {
                    if (!response.isFailed && response.data != null) {
                        // Without a cached usable list there is nothing to compare the returned ip
                        // against, so the speed list is fetched.
                        val ipList = Cache.getUsableIdcList()
                        if (ipList == null || ipList.isEmpty()) {
                            fetchSpeedList()
                            return
                        }
                        response.data?.let {
                            for (ip in ipList) {
                                // With a cached list of "a" and "b", an init ip of "b" gives code
                                // 3 and no speed test. An ip of "c" is saved and the speed list is
                                // fetched.
                                if (!TextUtils.isEmpty(it.ip) && it.ip == ip) {
                                    notifyListener(3, null)
                                    return
                                }
                            }
                            Cache.saveServerIp(it.ip)
                            fetchSpeedList()
                        }

                    } else {
                        fetchSpeedList()
                    }

                }

                override fun handleApiException(exception: ApiException?) {
                    super.handleApiException(exception)
                    // An init failure still falls back to the speed list, so a test can run
                    // without an init result.
                    fetchSpeedList()
                }
            })
    }


    fun scheduleOnIdle() {
        if (AppStateHelper.isBusy() || !UserHelper.isLoggedIn()) return
        // Returning false removes the IdleHandler after one run, so init fires once, when the
        // calling thread's queue next goes idle; that thread needs a Looper.
        Looper.myQueue().addIdleHandler(IdleHandler { fetchServerInit();false })
    }


    /**
     * The holder is initialised on first access, which yields a single shared manager.
     */
    private object InstanceHolder {
        var manager = AutoTestNetworkLatencyManager()
    }

    companion object {

        var instance: AutoTestNetworkLatencyManager = InstanceHolder.manager
    }


}
