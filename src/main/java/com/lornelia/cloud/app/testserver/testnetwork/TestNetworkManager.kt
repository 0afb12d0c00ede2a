/*
 * Measures network latency for the idc entries in a SpeedListRes, reports progress to a listener,
 * and caches the ranked results. prepareTestNetwork flattens every group's idc_list into idcList,
 * tagging each idc with its group's resid, and hands that list to a SpeedTester. The tester's
 * callback writes each measured delay and fluctuation back into the matching entries of the
 * caller's data. When the number of results reaches the starting list size, non-turn data is
 * merged with cached latency data and saved. selectGoodIdc then ranks each group and stores it
 * under a turn or non-turn key. testState, progress and testIndex are shared between the callback
 * and the notifications, so each run resets progress and testIndex before the tester starts.
 */
package com.lornelia.cloud.app.testserver.testnetwork

import android.text.TextUtils
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.components.BaseObserver
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.data.io.connection.SpeedListRes.IdcListResponse
import com.lornelia.cloud.data.io.connection.SpeedListRes.ListResponse
import com.lornelia.cloud.data.io.connection.TestNetworkInfoExtra
import com.lornelia.cloud.data.io.connection.TestNetworkLatencyLevel
import com.lornelia.cloud.util.ApiHolder
import com.lornelia.cloud.util.Cache
import com.lornelia.cloud.util.RequestHelper
import com.lornelia.dlbaselib.util.GsonUtil
import com.lornelia.gamestream.core.utils.GSLog
import com.google.gson.reflect.TypeToken
import request.KeyboardPresenter
import response.ApiResponse
import java.util.Collections

class TestNetworkManager {

    /**
     * Receives every state change from notifyListener; when null, changes are only recorded in
     * testState.
     */
    var listener: LatencyListener? = null
    /**
     * Percentage from 0 to 100 sent with each notification. It is computed from testIndex and
     * totalSize and set to 100 on the final result.
     */
    var progress = 0
    /**
     * Number of tester results received in the current run; prepareTestNetwork resets it to 0.
     */
    var testIndex = 0
    /**
     * Used in place of a missing delay string, so an unmeasured idc is ranked as if its delay were
     * 100.
     */
    val defaultDelay = 100
    var speedTester: SpeedTester? = null
    /**
     * Last state passed to notifyListener, returned by getState.
     */
    var testState = STATE_START
    /**
     * Sent to the listener only with STATE_SUCCESS and read by submitDelays. selectIdcNoFilter
     * replaces it once per group, so after its loop it holds the last non-empty group;
     * selectAutoGoodIdc leaves it unchanged.
     */
    var selectedIdcs: ArrayList<IdcListResponse> = ArrayList()
    /**
     * Flat list of all idcs across groups, built by collectIdcList; this is the list the tester
     * runs over.
     */
    var idcList: ArrayList<IdcListResponse>? = ArrayList()

    /**
     * The !! uses of speedTester below depend on this assignment.
     */
    init {
        speedTester = SpeedTester()
    }

    fun setListenerCallback(listener: LatencyListener?) {
        this.listener = listener
    }

    fun getState(): Int = testState

    fun getCurrentProgress(): Int = progress

    /**
     * Non-turn entries are built with idc_id, delay string and level, and need netFluctuate and
     * queue_num to be non-null because !! throws otherwise. Turn entries copy the connection and
     * identity fields and the delay, and leave level and netFluctuate at their defaults.
     */
    private fun addIdcEntry(isTurn: Boolean = false, source: IdcListResponse, target: ArrayList<IdcListResponse>, delayValue: Int, levelValue: Int) {
        if (!isTurn) {
            target.add(
                IdcListResponse(
                    source.idc_id,
                    delayValue.toString(),
                    levelValue,
                    source.netFluctuate!!,
                    source.queue_num!!,
                )
            )
            return
        }

        val content = IdcListResponse()
        content.doamin = source.doamin
        content.port = source.port
        content.port_ssl = source.port_ssl
        content.innerip = source.innerip
        content.realip = source.realip
        content.idcid = source.idcid
        content.name = source.name
        content.id = source.id
        content.delay = delayValue.toString()
        target.add(content)
    }

    /**
     * Clears and refills idcList on each call, so idcs from an earlier run don't remain. Null or
     * empty data.list returns early and leaves idcList as it was.
     */
    fun collectIdcList(data: SpeedListRes) {
        if (data.list == null || data.list?.size == 0) return
        if (idcList == null) idcList = ArrayList() else idcList!!.clear()
        for (items in data.list!!) {
            if (items.idc_list != null) {
                items.idc_list!!.forEach {
                    // The same objects are added to idcList, so this resId tag is also visible
                    // through data. The callback uses it to find an idc's owning group.
                    it.resId = "${items.resid}"
                }
                idcList!!.addAll(items.idc_list!!)
            }
        }
    }

    /**
     * isOneClickTestSelect decides whether a running test is stopped first and which selector runs
     * at the end. isTurn switches matching from ip to realip and skips saving latency data.
     */
    fun prepareTestNetwork(data: SpeedListRes, isOneClickTestSelect: Boolean, isTurn: Boolean = false) {
        GSLog.info("-prepareTestNetwork-> ")
        // Empty input reports STATE_FAILURE and never starts the tester.
        if (data.list == null || data.list?.size == 0) {
            notifyListener(STATE_FAILURE, null)
            return
        }
        collectIdcList(data)
        // totalSize is 0 when every group's idc_list is null; the tester is then started with an
        // empty list.
        val totalSize = idcList!!.size
        progress = 0
        testIndex = 0
        // Tells the listener a run is in progress, with progress 0 and no item, before any result
        // arrives.
        notifyListener(STATE_PROGRESS, null)
        if (!isOneClickTestSelect) {
            stopTesting()
        }
        // The callback captures this call's data, totalSize and isTurn.
        speedTester!!.setCallback(object : SpeedTester.TesterCallback {
            override fun onTestResult(info: IdcListResponse) {
                GSLog.info("-prepareTestNetwork-> 1")
                testIndex++
                GSLog.info("--mTestIndex->" + testIndex + " ,totalSize = ${totalSize}")
                // totalSize is fixed when the test starts, so the final result is judged by count
                // alone. That last result's delay is copied into data before the save and select
                // steps.
                if (testIndex == totalSize) {
                    GSLog.info("-prepareTestNetwork-> 2")
                    for (items in data.list!!) {
                        // On the final result, a group is skipped only when info has a resId, the
                        // run is non-turn and the group's resid differs. In turn mode every group
                        // is scanned.
                        if (!TextUtils.isEmpty(info.resId) && !isTurn && "${items.resid}" != info.resId) continue
                        items.idc_list?.forEach {
                            // Empty keys never match, so idcs without an ip (or realip in turn
                            // mode) keep their old delay.
                            val key = if (isTurn) it.realip else it.ip
                            if (!TextUtils.isEmpty(key) && key == (if (isTurn) info.realip else info.ip)) {
                                it.delay = info.delay
                                it.netFluctuate = info.netFluctuate
                            }
                        }
                    }
                    progress = 100
                    if (!isTurn) {
                        // Only non-turn data is merged into the KEY_LATENCY_DATA cache.
                        saveLatencyData(mergeLatencyData(data))
                    }
                    // Selection reads data, which by now holds the delays written by all earlier
                    // callbacks.
                    selectGoodIdc(isTurn, data, isOneClickTestSelect)
                } else {
                    GSLog.info("-prepareTestNetwork-> 3")
                    // Example: the 3rd of 8 results gives 3 * 100 / 8 = 37.5, truncated to 37.
                    progress = (testIndex * 100.0f / totalSize).toInt()
                    progress.toString()
                    // Results without a resId, and all turn results, are matched against every
                    // group. Other results are matched only within the group whose resid equals
                    // info.resId.
                    if (TextUtils.isEmpty(info.resId) || isTurn) {
                        GSLog.info("-prepareTestNetwork-> 4")
                        this@TestNetworkManager.run {
                            for (items in data.list!!) {
                                GSLog.info("-prepareTestNetwork-> 4.1")
                                if (items.idc_list != null) {
                                    for (item in items.idc_list!!) {
                                        if (isTurn) {
                                            if (!TextUtils.isEmpty(item.realip) && item.realip.equals(info.realip)) {
                                                GSLog.info("-prepareTestNetwork-> 4.3  delay = ${info.delay} ,netFluctuate = ${info.netFluctuate}")
                                                item.delay = info.delay
                                                item.netFluctuate = info.netFluctuate
                                                item.resId = info.resId
                                                // Every matching item sends its own progress
                                                // notification, so one result can notify more than
                                                // once when entries share a realip or ip.
                                                notifyListener(STATE_PROGRESS, item)
                                            }
                                        } else {
                                            if (!TextUtils.isEmpty(item.ip) && item.ip.equals(info.ip)) {
                                                GSLog.info("-prepareTestNetwork-> 4.3  delay = ${info.delay} ,netFluctuate = ${info.netFluctuate}")
                                                item.delay = info.delay
                                                item.netFluctuate = info.netFluctuate
                                                item.resId = info.resId
                                                notifyListener(STATE_PROGRESS, item)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        GSLog.info("-prepareTestNetwork-> 5")
                        for (items in data.list!!) {
                            GSLog.info("-prepareTestNetwork-> 5.1")
                            // Non-turn matching
                            // stops at the first idc with the same ip, while turn matching keeps
                            // scanning and does not copy resId.
                            if ("${items.resid}" == info.resId) {
                                GSLog.info("-prepareTestNetwork-> 5.2")
                                if (items.idc_list != null) {
                                    GSLog.info("-prepareTestNetwork-> 5.3")
                                    for (item in items.idc_list!!) {
                                        GSLog.info("-prepareTestNetwork-> 5.4")
                                        if (isTurn) {
                                            if (!TextUtils.isEmpty(item.realip) && item.realip.equals(info.realip)) {
                                                GSLog.info("-prepareTestNetwork-> 4.3  delay = ${info.delay} ,netFluctuate = ${info.netFluctuate}")
                                                item.delay = info.delay
                                                item.netFluctuate = info.netFluctuate
                                                notifyListener(STATE_PROGRESS, item)
                                            }
                                        } else if (!TextUtils.isEmpty(item.ip) && item.ip.equals(info.ip)) {
                                            GSLog.info("-prepareTestNetwork-> 5.4.1")
                                            item.delay = info.delay
                                            item.netFluctuate = info.netFluctuate
                                            notifyListener(STATE_PROGRESS, item)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
        // Results arrive through the callback set above, one call per measured idc.
        speedTester!!.start(idcList!!, isTurn)
    }

    /**
     * Merges into the cache only when res has exactly one group. A cached group with the same
     * resid gets its idc_list replaced; otherwise the group is appended. Example: cache groups 1
     * and 2 with res group 2 replaces group 2's list, while res group 3 gives groups 1, 2 and 3.
     * With no cache, empty res, or more than one group, res is returned unchanged.
     */
    fun mergeLatencyData(res: SpeedListRes?): SpeedListRes? {
        val localeData = readLatencyData()
        if (localeData?.list == null || localeData.list?.size == 0) return res
        if (res?.list == null || res.list?.size == 0) return res
        if (res.list?.size == 1) {
            var isFind = false
            localeData.list!!.forEach {
                for (item in res.list!!) {
                    if (it.resid == item.resid) {
                        isFind = true
                        it.idc_list = item.idc_list
                    }
                }
            }
            if (!isFind) localeData.list!!.add(res.list!![0])
            return localeData
        }
        return res
    }

    /**
     * The state is recorded before the listener is called, so getState is current even when no
     * listener is set.
     */
    fun notifyListener(state: Int, item: IdcListResponse?) {
        testState = state
        listener?.let {
            if (state == STATE_SUCCESS) {
                it.onLatencyUpdate(STATE_SUCCESS, progress, item, selectedIdcs)
            } else {
                it.onLatencyUpdate(state, progress, item, null)
            }
        }
    }

    /**
     * Sends selectedIdcs as a JSON map from idc_id to delay string and skips idc_id 0. Example:
     * idc 12 with delay "35" gives {"12":"35"}. Nothing is sent when the list is empty.
     */
    fun submitDelays() {
        if (selectedIdcs.size > 0) {
            val delayMap: HashMap<String, String> = HashMap()
            for (idc in selectedIdcs) {
                if (idc.idc_id != 0) {
                    delayMap.put("${idc.idc_id}", idc.delay.toString())
                }
            }
            val request: Map<String, String> = KeyboardPresenter
                .instance().request().url().param("list", GsonUtil.toJson(delayMap)).build()
            RequestHelper.subscribe(
                ApiHolder.getApi().submitIdcDelay(request),
                DelayReportObserver()
            )
        }
    }

    fun selectGoodIdc(isTurn: Boolean = false, res: SpeedListRes, isOneClickTestSelect: Boolean) {
        GSLog.info("--selectGoodIdc-->")
        // The selectors read excellent, medium and inferior from delay_param, inferior from
        // netWork_param, and max_idc from extra. Both selectors report STATE_FAILURE when either
        // inferior is 0.
        val level = TestNetworkLatencyLevel(30, 40, 67)
        val netWork = TestNetworkLatencyLevel(0, 0, 65)
        val extra = TestNetworkInfoExtra("", 0, 0, 5, level, netWork)
        if (isOneClickTestSelect) {
            selectAutoGoodIdc(isTurn, res, extra)
        } else {
            selectIdcNoFilter(isTurn, res, extra)
        }
    }

    /**
     * Keeps every idc of every group. A delay below excellent is ranked excellent, one up to
     * medium is good, and anything else is normal. Unlike selectAutoGoodIdc the first test is
     * strict: with excellent = 30, a delay of 30 is good here but excellent there.
     */
    fun selectIdcNoFilter(isTurn: Boolean = false, res: SpeedListRes, extra: TestNetworkInfoExtra) {
        GSLog.info("-selectIdcNoFilter--> ")
        // Returns without notifying the listener, so testState keeps its previous value.
        if (res.list == null || res.list?.size == 0) {
            GSLog.info("-selectIdcNoFilter--> 1")
            return
        }
        val availableIdcs = ArrayList<ListResponse>()
        val delayInferior = extra.delay_param.inferior
        val lossInferior = extra.netWork_param.inferior
        if (delayInferior == 0 || lossInferior == 0) {
            notifyListener(STATE_FAILURE, null)
            GSLog.info("-selectIdcNoFilter--> 2")
            return
        }

        for (lst in res.list!!) {
            val adaptiveIdcs = ArrayList<IdcListResponse>()
            // An empty or null idc_list is skipped and the rest are still processed.
            if (lst.idc_list == null || lst.idc_list?.isEmpty() == true) continue
            for (item in lst.idc_list!!) {
                var delay = defaultDelay
                if (!TextUtils.isEmpty(item.delay)) {
                    // parseInt throws NumberFormatException for a delay string that is not
                    // numeric.
                    delay = Integer.parseInt(item.delay!!)
                }
                val judgeLevel: IdcListResponse.Companion = IdcListResponse.Companion
                var levelType = judgeLevel.LEVEL_NORMAL
                if (delay < extra.delay_param.excellent) {
                    levelType = judgeLevel.LEVEL_EXCELLENT
                } else if (delay <= extra.delay_param.medium) {
                    levelType = judgeLevel.LEVEL_GOOD
                }
                addIdcEntry(isTurn, item, adaptiveIdcs, delay, levelType)
            }
            // Collections.sort uses IdcListResponse's own compareTo ordering.
            if (adaptiveIdcs.size > 1) Collections.sort(adaptiveIdcs)
            val responseEntity = ListResponse()
            responseEntity.resid = lst.resid
            responseEntity.idc_list = ArrayList()
            responseEntity.idc_list = adaptiveIdcs
            this.selectedIdcs = adaptiveIdcs
            availableIdcs.add(responseEntity)
        }

        // The groups are stored under the turn or non-turn key before success is reported.
        saveUsableIdcs(isTurn, availableIdcs)
        notifyListener(STATE_SUCCESS, null)
    }

    /**
     * In groups with five or more idcs, entries are dropped when they have no delay, a delay above
     * delayInferior, or netFluctuate above lossInferior. Smaller groups keep every entry. Each
     * sorted group is cut to max_idc entries.
     */
    fun selectAutoGoodIdc(isTurn: Boolean = false, mSpeedListRes: SpeedListRes, extra: TestNetworkInfoExtra) {
        GSLog.info("-selectAutoGoodIdc--> ")
        val list = mSpeedListRes.list
        if (list == null || list.isEmpty()) {
            GSLog.info("-selectAutoGoodIdc--> 1")
            return
        }
        // delay carries over between iterations; every branch that goes on to ranking reassigns it
        // first.
        var delay = defaultDelay
        val availableIdcs = ArrayList<ListResponse>()
        val delayInferior = extra.delay_param.inferior
        val lossInferior = extra.netWork_param.inferior
        if (delayInferior == 0 || lossInferior == 0) {
            notifyListener(STATE_FAILURE, null)
            GSLog.info("-selectAutoGoodIdc--> 2")
            return
        }

        for (lst in list) {
            val adaptiveIdcs = ArrayList<IdcListResponse>()
            // As in selectIdcNoFilter, an empty list is skipped here and the rest are still
            // processed.
            if (lst.idc_list == null || lst.idc_list?.isEmpty() == true) {
                GSLog.info("-selectAutoGoodIdc--> 3")
                continue
            }
            val size = lst.idc_list!!.size
            for (item in lst.idc_list!!) {
                // with five or more idcs, only those within the delay and fluctuation limits are kept
                if (size >= 5) {
                    if (TextUtils.isEmpty(item.delay)) continue
                    delay = Integer.parseInt(item.delay!!)
                    if (delay > delayInferior) continue
                    // netFluctuate!! throws when a measured idc has no fluctuation value.
                    if (item.netFluctuate!! > lossInferior) continue
                } else if (!TextUtils.isEmpty(item.delay)) {
                    delay = Integer.parseInt(item.delay!!)
                } else {
                    delay = defaultDelay
                }

                val judgeLevel: IdcListResponse.Companion = IdcListResponse.Companion
                var levelType = judgeLevel.LEVEL_NORMAL
                if (delay <= extra.delay_param.excellent) {
                    levelType = judgeLevel.LEVEL_EXCELLENT
                } else if (delay <= extra.delay_param.medium) {
                    levelType = judgeLevel.LEVEL_GOOD
                }
                addIdcEntry(isTurn, item, adaptiveIdcs, delay, levelType)
            }
            // no idc passed the limits: take all of them
            if (adaptiveIdcs.size == 0) {
                // The fallback takes every idc, using defaultDelay where the delay is missing, so
                // a group that reaches this point is never empty in the output.
                lst.idc_list!!.forEach {
                    if (!TextUtils.isEmpty(it.delay)) {
                        delay = Integer.parseInt(it.delay!!)
                    } else {
                        delay = defaultDelay
                    }
                    val judgeLevel: IdcListResponse.Companion = IdcListResponse.Companion
                    var levelType = judgeLevel.LEVEL_NORMAL
                    if (delay <= extra.delay_param.excellent) {
                        levelType = judgeLevel.LEVEL_EXCELLENT
                    } else if (delay <= extra.delay_param.medium) {
                        levelType = judgeLevel.LEVEL_GOOD
                    }
                    addIdcEntry(isTurn, it, adaptiveIdcs, delay, levelType)
                }
            }

            if (adaptiveIdcs.size > 1) Collections.sort(adaptiveIdcs)
            val responseEntity = ListResponse()
            responseEntity.resid = lst.resid
            if (adaptiveIdcs.size <= extra.max_idc) {
                responseEntity.idc_list = adaptiveIdcs
            } else {
                // Example: 8 sorted entries with max_idc 5 keep indices 0 to 4, the five with the
                // lowest sort order.
                responseEntity.idc_list = adaptiveIdcs.subList(0, extra.max_idc)
            }
            availableIdcs.add(responseEntity)
        }

        saveUsableIdcs(isTurn, availableIdcs)
        notifyListener(STATE_SUCCESS, null)
    }

    fun stopTesting() {
        speedTester!!.stop()
    }

    /**
     * Returns what saveUsableIdcs stored for the same mode. A failed Cache read or an empty string
     * gives an empty list; fromJson runs outside the try.
     */
    fun loadUsableIdcs(isTurn: Boolean = false): ArrayList<ListResponse> {
        val idcs: String = try {
            if (isTurn) {
                Cache.getString(KEY_TURN_USABLE_IDC_LIST)
            } else {
                Cache.getString(KEY_USABLE_IDC_LIST)
            }
        } catch (e: Exception) {
            ""
        }

        if (!TextUtils.isEmpty(idcs)) {
            GSLog.info("-getUsableIdcs-> $idcs")
            return GsonHelper.getGson()
                .fromJson(idcs, object : TypeToken<ArrayList<ListResponse>>() {}.type)
        }
        return ArrayList()
    }

    /**
     * Overwrites the previous list for that mode with the JSON of data.
     */
    fun saveUsableIdcs(
            isTurn: Boolean = false,
            data: List<ListResponse>
    ) {
        GSLog.info("putUsableIdc " + data.size)
        if (isTurn) {
            Cache.putString(KEY_TURN_USABLE_IDC_LIST, GsonHelper.getGson().toJson(data))
        } else {
            Cache.putString(KEY_USABLE_IDC_LIST, GsonHelper.getGson().toJson(data))
        }
    }

    /**
     * Returns null when nothing is cached; mergeLatencyData treats null as having no cache.
     */
    fun readLatencyData(): SpeedListRes? {
        val localData = Cache.getString(KEY_LATENCY_DATA)
        if (!TextUtils.isEmpty(localData)) {
            return GsonHelper.getGson()
                .fromJson(localData, object : TypeToken<SpeedListRes>() {}.type)
        }
        return null
    }

    /**
     * A null res writes nothing and keeps the previous cache.
     */
    fun saveLatencyData(res: SpeedListRes?) {
        res?.let { Cache.putString(KEY_LATENCY_DATA, GsonHelper.getGson().toJson(it)) }
    }

    /**
     * Subscribed by submitDelays for the delay report request.
     */
    class DelayReportObserver : BaseObserver<ApiResponse<Any>>() {
        override fun onNext(t: ApiResponse<Any>) {
            // the result of the report is not used
        }
    }

    /**
     * selectedIdcs is non-null only when state is STATE_SUCCESS; idcInfo is set only on per-item
     * progress updates.
     */
    interface LatencyListener {
        fun onLatencyUpdate(state: Int, progress: Int, idcInfo: IdcListResponse?, selectedIdcs: ArrayList<IdcListResponse>?)
    }

    companion object {
        /**
         * STATE_START is only the initial testState; notifyListener is called here only with
         * PROGRESS, SUCCESS and FAILURE.
         */
        const val STATE_START = 1
        const val STATE_PROGRESS = 2
        const val STATE_SUCCESS = 3
        const val STATE_FAILURE = 4
        const val KEY_USABLE_IDC_LIST = "key_usable_idc_list"
        const val KEY_TURN_USABLE_IDC_LIST = "key_turn_usable_idc_list"
        const val KEY_LATENCY_DATA = "key_latency_data"
        const val KEY_LATENCY_EXTRA = "key_latency_extra"
    }

}
