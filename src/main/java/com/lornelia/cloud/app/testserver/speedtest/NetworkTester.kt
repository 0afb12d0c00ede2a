/*
 * Runs a latency test over every idc of a SpeedListRes, reports progress to a TestListener, and
 * turns the results into per-resid lists of graded idcs stored in AppCache. prepareTestNetwork
 * flattens res.list into idcList through mergeIdcList, installs a LatencyTester.ResultListener and
 * starts the tester. Each result raises testIndex and the progress, and its delay is copied onto
 * the matching entries of res.list. When the last result arrives, mergeLatencyData folds res into
 * the cached latency data and saveLatencyData stores it. selectGoodIdc then grades, sorts and
 * saves the usable idcs and reports STATE_COMPLETE. Each prepareTestNetwork call resets the index
 * and progress and replaces the tester's listener.
 */
package com.lornelia.cloud.app.testserver.speedtest

import android.text.TextUtils
import com.lornelia.base.util.GsonHelper
import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.lornelia.cloud.data.io.connection.TestNetworkInfoExtra
import com.lornelia.cloud.data.io.connection.TestNetworkLatencyLevel
import com.lornelia.cloud.util.AppCache
import com.lornelia.gamestream.core.utils.GSLog
import java.util.ArrayList
import java.util.Collections

/**
 * Open so that SingletonNetworkTester can extend it; the fields hold the state of one run between
 * prepareTestNetwork and the listener callbacks.
 */
open class NetworkTester {
    companion object {
        /**
         * State codes that notifyState stores in currentState and passes to
         * TestListener.onStateChanged.
         */
        const val STATE_STARTED = 0x01
        const val STATE_TESTING = 0x02
        const val STATE_COMPLETE = 0x03
        const val STATE_FAILED = 0x04
        
        /**
         * AppCache key for the JSON list of graded idc groups; saveUsableIdcs and
         * selectIdcNoFilter write it, and loadUsableIdcs reads it.
         */
        const val USABLE_IDC_LIST_KEY = "key_usable_idc_list"
        /**
         * AppCache key for the JSON SpeedListRes that saveLatencyData writes and loadLatencyData
         * reads.
         */
        const val LATENCY_DATA_KEY = "key_latency_data"
        const val LATENCY_EXTRA_KEY = "key_latency_extra"
    }

    interface TestListener {
        /**
         * progress runs from 0 to 100. item is set only by the per-result STATE_TESTING
         * notifications. enableIdc is an empty list on STATE_COMPLETE and null for every other
         * state.
         */
        fun onStateChanged(state: Int, progress: Int, item: SpeedListRes.IdcListResponse?, enableIdc: ArrayList<SpeedListRes.IdcListResponse>?)
    }

    /**
     * Number of latency results received in the current run; the listener compares it with the idc
     * count captured when the run started.
     */
    private var testIndex = 0
    /**
     * Upper bound for progress; the selectors also use it as the delay of an idc that has no
     * measured delay.
     */
    private val maxProgress = 100
    private var currentProgress = 0
    private var currentState = STATE_STARTED
    private var callbackListener: TestListener? = null
    /**
     * Flattened idcs of all resid groups, rebuilt by mergeIdcList and handed to
     * LatencyTester.submitAndStart.
     */
    private var idcList: ArrayList<SpeedListRes.IdcListResponse>? = ArrayList()
    /**
     * Declared nullable, but startTests and prepareTestNetwork dereference it with !!, so both
     * throw after setLatencyTester(null).
     */
    private var latencyTester: LatencyTester? = LatencyTester()


    fun getMaxProgress(): Int {
        return maxProgress
    }

    fun getListener(): TestListener? {
        return callbackListener
    }

    fun getIdcList(): ArrayList<SpeedListRes.IdcListResponse>? {
        return idcList
    }

    fun getTestIndex(): Int {
        return testIndex
    }

    fun setTestIndex(testIndex: Int) {
        this.testIndex = testIndex
    }

    fun getLatencyTester(): LatencyTester? {
        return latencyTester
    }

    fun getCurrentState(): Int {
        return currentState
    }

    fun getProgress(): Int {
        return currentProgress
    }

    fun getProgressPercent(): Int {
        return currentProgress
    }

    fun getState(): Int {
        return currentState
    }

    fun loadLatencyData(): SpeedListRes? {
        // Returns null when nothing is cached; otherwise parses the whole SpeedListRes using
        // SpeedListTypeToken's type.
        val json = AppCache.getCacheString(LATENCY_DATA_KEY)
        return if (TextUtils.isEmpty(json)) null else GsonHelper.getGson().fromJson(json, SpeedListTypeToken().type)
    }

    fun loadUsableIdcs(): ArrayList<SpeedListRes.ListResponse> {
        val json = AppCache.getCacheString(USABLE_IDC_LIST_KEY)
        // A missing or empty cache entry gives a new empty list rather than null.
        return if (TextUtils.isEmpty(json)) {
            ArrayList()
        } else {
            GSLog.info("-getUsableIdcs-> $json")
            GsonHelper.getGson().fromJson(json, IdcListTypeToken().type)
        }
    }

    fun setIdcList(idcList: ArrayList<SpeedListRes.IdcListResponse>?) {
        this.idcList = idcList
    }

    fun setListener(callbackListener: TestListener?) {
        this.callbackListener = callbackListener
    }

    /**
     * 保存延迟测试结果的数据.
     *
     * @param mResponse
     */
    fun saveLatencyData(mResponse: SpeedListRes?) {
        // A null result is skipped, which leaves the previously cached latency data as it was.
        mResponse?.let {
            AppCache.saveCache(LATENCY_DATA_KEY, GsonHelper.getGson().toJson(mResponse))
        }
    }

    fun setState(currentState: Int) {
        this.currentState = currentState
    }

    fun setLatencyTester(latencyTester: LatencyTester?) {
        this.latencyTester = latencyTester
    }

    fun setProgress(progress: Int) {
        currentProgress = progress
    }

    fun startTests() {
        // Only cancels the tester's pending tasks; prepareTestNetwork calls it before installing
        // the new listener, and only when isAutoSelect is false.
        latencyTester!!.cancelTasks()
    }

    /**
     * 将新的数据结果merge进之前的list中
     * @param res
     */
    fun mergeIdcList(res: SpeedListRes) {
        // Empty input returns early and leaves idcList untouched.
        if (res.list == null || res.list.size == 0) {
            return
        }
        // The list is cleared rather than appended to, so afterwards it holds only this response's
        // idcs.
        if (idcList == null) {
            idcList = ArrayList()
        } else {
            idcList!!.clear()
        }

        for (item in res.list) {
            val children = item.idc_list
            // Groups with a null idc_list add nothing to idcList.
            if (children == null) {
                continue
            }

            //对list对应resid的机房list进行变更处理
            for (response in children) {
                //同时带上唯一resid,为了后续匹配
                response.resId = "" + item.resid
            }
            // Adds the child objects themselves, not copies, so the resId written above (resid 12
            // becomes "12") is also visible through res.list.
            idcList!!.addAll(children)
        }
    }


    /**
     * 选优并保存数据.
     *
     * @param response
     */
    fun selectGoodIdc(response: SpeedListRes, startFirstMode: Boolean) {
        GSLog.info("--selectGoodIdc-->")
        // These literal levels and the 5 build the TestNetworkInfoExtra. The selectors read the
        // excellent, medium and inferior bounds of delay_param and netWork_param, and max_idc,
        // from it.
        val maximumLimit = TestNetworkLatencyLevel(30, 40, 67)
        val minimumLimit = TestNetworkLatencyLevel(0, 0, 65)
        val testParams = TestNetworkInfoExtra("", 0, 0, 5, maximumLimit, minimumLimit)
        // true filters and caps the idcs through selectAutoGoodIdc; false grades every idc through
        // selectIdcNoFilter, with no filter and no cap.
        if (startFirstMode) {
            selectAutoGoodIdc(response, testParams)
        } else {
            selectIdcNoFilter(response, testParams)
        }
    }

    /**
     * 开始测试网络
     *
     * @param res
     * @param isAutoSelect 是否走 自动优选流程
     */
    fun prepareTestNetwork(res: SpeedListRes, isAutoSelect: Boolean) {

        GSLog.info("-prepareTestNetwork-> ")
        // An empty response reports STATE_FAILED before any state is reset.
        if (res.list == null || res.list.size == 0) {
            notifyState(STATE_FAILED, null)
            return
        }
        //数据融合
        mergeIdcList(res)

        // The listener keeps this count to detect the last result. It includes only idcs from
        // groups whose idc_list is not null.
        val totalSize = idcList!!.size
        if (totalSize == 0) {
            notifyState(STATE_FAILED, null)
            return
        }

        // 回传状态
        currentProgress = 0

        // Reset before notifying, so the STATE_TESTING callback reports progress 0.
        testIndex = 0
        notifyState(STATE_TESTING, null)
        if (!isAutoSelect) {
            //重置测试
            startTests()
        }
        // Replaces any listener left from an earlier run; totalSize, res and isAutoSelect are
        // captured by this object.
        latencyTester!!.listener = (object : LatencyTester.ResultListener {
            override fun onResult(response: SpeedListRes.IdcListResponse) {
                GSLog.info("-prepareTestNetwork-> 1")

                // Every result counts once, whether or not it matches an entry below.
                testIndex++
                GSLog.info("--mTestIndex->" + testIndex + " ,totalSize = " + totalSize)
                // The result that makes testIndex equal to totalSize ends the run. Progress
                // becomes 100, res is merged into the cached latency data and saved, and
                // selectGoodIdc then grades it and sends STATE_COMPLETE.
                if (testIndex == totalSize) {
                    GSLog.info("-prepareTestNetwork-> 2")
                    // 完成
                    currentProgress = 100

                    val updateResp: SpeedListRes? = mergeLatencyData(res)
                    // 保存本地
                    saveLatencyData(updateResp)


                    // 测试完成后 判断流程 则为自动优选算法
                    selectGoodIdc(res, isAutoSelect)
                } else {
                    GSLog.info("-prepareTestNetwork-> 3")
                    // 进度
                    currentProgress = (testIndex * 100.0f / totalSize).toInt()

                    //无resid时，按ip更新所有机房
                    if (TextUtils.isEmpty(response.resId)) {
                        GSLog.info("-prepareTestNetwork-> 4")
                        for (item in res.list) {
                            GSLog.info("-prepareTestNetwork-> 4.1")
                            val children = item.idc_list ?: continue
                            for (subItem in children) {
                                // An entry with an empty ip never matches.
                                if ((TextUtils.isEmpty(subItem.ip)) || !subItem.ip.equals(response.ip)) {
                                    continue
                                }
                                GSLog.info("-prepareTestNetwork-> 4.3  delay = " + response.delay + " ,netFluctuate = " + response.netFluctuate)

                                subItem.delay = response.delay
                                subItem.netFluctuate = response.netFluctuate
                                subItem.resId = response.resId

                                notifyState(STATE_TESTING, subItem)
                            }
                        }
                    } else {
                        //只更新resid相同的机房
                        GSLog.info("-prepareTestNetwork-> 5")
                        for (item in res.list) {
                            GSLog.info("-prepareTestNetwork-> 5.1")
                            // With a resId, only groups whose resid, written as a string, equals
                            // it are searched; a group with resid 0 is always skipped.
                            if (item.resid == 0 || "" + item.resid != response.resId) {
                                continue
                            }
                            GSLog.info("-prepareTestNetwork-> 5.2")
                            val children = item.idc_list ?: continue
                            GSLog.info("-prepareTestNetwork-> 5.3")
                            for (subItem in children) {
                                GSLog.info("-prepareTestNetwork-> 5.4")
                                if (TextUtils.isEmpty(subItem.ip)) {
                                    continue
                                }
                                // Stops at the first idc in the group with the same ip, so a later
                                // idc in that group with a duplicate ip keeps its old delay.
                                if (subItem.ip.equals(response.ip)) {
                                    GSLog.info("-prepareTestNetwork-> 5.4.1")
                                    subItem.delay = response.delay
                                    subItem.netFluctuate = response.netFluctuate
                                    notifyState(STATE_TESTING, subItem)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        })

        //开始测试
        latencyTester!!.submitAndStart(idcList!!)
    }

    /**
     * 不进行过滤的情况下选择机房.
     *
     */
    fun selectIdcNoFilter(mResponse: SpeedListRes, testNetworkParams: TestNetworkInfoExtra) {
        GSLog.info("-selectIdcNoFilter--> ")
        val list = mResponse.list
        // Returns without calling notifyState, so the listener receives no final state for an
        // empty response.
        if (list == null || list.size == 0) {
            GSLog.info("-selectIdcNoFilter--> 1")

            // 网络异常
            return
        }
        val listResponses = ArrayList<SpeedListRes.ListResponse>()
        var comparatorDelay: Int
        val maximumDelay = testNetworkParams.delay_param.inferior
        val maximumNetWork = testNetworkParams.netWork_param.inferior
        // A zero inferior bound for delay or fluctuation is reported as STATE_FAILED. In this
        // method the bounds are otherwise used only for grading.
        if (maximumDelay == 0 || maximumNetWork == 0) {

            // 网络异常
            notifyState(STATE_FAILED, null)
            GSLog.info("-selectIdcNoFilter--> 2")
            return
        }
        // 解析
        for (item in list) {
            // Local list that shadows the idcList field; grading never touches the field.
            val idcList = ArrayList<SpeedListRes.IdcListResponse>()
            if (item.idc_list == null || item.idc_list!!.isEmpty()) {
                // 数据错误
                continue
            }
            for (subItem in item.idc_list!!) {
                // A missing delay is graded as maxProgress, which is 100; a delay string that is
                // not numeric makes toInt() throw.
                comparatorDelay = if (!TextUtils.isEmpty(subItem.delay)) {
                    subItem.delay!!.toInt()
                } else {
                    maxProgress
                }

                // 默认-所有线上的都可用
                var level = SpeedListRes.IdcListResponse.LEVEL_NORMAL
                // The excellent check is a strict <, so a delay equal to excellent becomes
                // LEVEL_GOOD. A delay above medium stays LEVEL_NORMAL.
                if (comparatorDelay < testNetworkParams.delay_param.excellent) {
                    level = SpeedListRes.IdcListResponse.LEVEL_EXCELLENT
                } else if (comparatorDelay <= testNetworkParams.delay_param.medium) {
                    level = SpeedListRes.IdcListResponse.LEVEL_GOOD
                }
                // Builds a new IdcListResponse from idc_id, the normalized delay string, the
                // level, netFluctuate and queue_num; the !! on the last two throw if either is
                // null.
                idcList.add(
                    SpeedListRes.IdcListResponse(
                        subItem.idc_id,
                        comparatorDelay.toString() + "",
                        level,
                        subItem.netFluctuate!!,
                        subItem.queue_num!!
                    )
                )
            }
            //对机房信息进行排序
            if (idcList.size > 1) {
                // The order comes from IdcListResponse's own natural ordering.
                Collections.sort(idcList)
            }
            val listResponse = SpeedListRes.ListResponse()
            listResponse.resid = item.resid
            listResponse.idc_list = ArrayList()
            listResponse.idc_list = idcList
            listResponses.add(listResponse)
        }
        // 将数据保存到本地
        AppCache.saveCache(USABLE_IDC_LIST_KEY, GsonHelper.getGson().toJson(listResponses))
        // Every group is saved with all of its idcs; this path applies no max_idc cap.
        notifyState(STATE_COMPLETE, null)
    }

    /**
     * 自动选优.
     * 机房数>=5时，过滤掉延时或波动超出上限的机房；若无符合条件的机房，则保留所有机房
     * @param mResponse
     */
    fun selectAutoGoodIdc(mResponse: SpeedListRes, testNetworkParams: TestNetworkInfoExtra) {
        GSLog.info("-selectAutoGoodIdc--> ")

        // 单位 ms
        var comparatorDelay = maxProgress
        val list = mResponse.list
        if (list == null || list.size == 0) {
            GSLog.info("-selectAutoGoodIdc--> 1")

            // 网络异常
            return
        }
        val maximumDelay = testNetworkParams.delay_param.inferior
        val maximumNetWork = testNetworkParams.netWork_param.inferior
        // Same guard as in selectIdcNoFilter: a zero inferior bound ends the run with
        // STATE_FAILED.
        if (maximumDelay == 0 || maximumNetWork == 0) {
            notifyState(STATE_FAILED, null)
            GSLog.info("-selectAutoGoodIdc--> 2")
            return
        }
        val listResponses = ArrayList<SpeedListRes.ListResponse>()
        for (item in list) {
            val idcList = ArrayList<SpeedListRes.IdcListResponse>()
            if (item.idc_list == null || item.idc_list!!.isEmpty()) {
                // 数据错误
                GSLog.info("-selectAutoGoodIdc--> 3")
                continue
            }
            // 数据处理
            val idcSize = item.idc_list!!.size
            // In groups of five or more, an idc is dropped if it has no delay, if its delay
            // exceeds delay_param.inferior, or if its netFluctuate exceeds netWork_param.inferior.
            // Groups of one to four keep every idc.
            for (subItem in item.idc_list!!) {
                // 机房数>=5时，过滤延时或波动超出上限的机房
                if (idcSize >= 5) {
                    if (TextUtils.isEmpty(subItem.delay)) {
                        continue
                    }

                    comparatorDelay = subItem.delay!!.toInt()
                    if (comparatorDelay > maximumDelay || subItem.netFluctuate!! > maximumNetWork) {
                        // 不符合条件
                        continue
                    }
                } else {
                    //默认值
                    comparatorDelay = if (!TextUtils.isEmpty(subItem.delay)) {
                        subItem.delay!!.toInt()
                    } else {
                        maxProgress
                    }
                }

                // 默认-所有线上的都可用
                var level = SpeedListRes.IdcListResponse.LEVEL_NORMAL
                // Here the excellent check is <=, so a delay equal to excellent counts as
                // LEVEL_EXCELLENT.
                if (comparatorDelay <= testNetworkParams.delay_param.excellent) {
                    level = SpeedListRes.IdcListResponse.LEVEL_EXCELLENT
                } else if (comparatorDelay <= testNetworkParams.delay_param.medium) {
                    level = SpeedListRes.IdcListResponse.LEVEL_GOOD
                }

                idcList.add(
                    SpeedListRes.IdcListResponse(
                        subItem.idc_id,
                        comparatorDelay.toString() + "",
                        level,
                        subItem.netFluctuate!!,
                        subItem.queue_num!!
                    )
                )
            }

            //如果无符合条件的机房，则保留所有机房
            if (idcList.size == 0) {
                // Fallback for when filtering removed every idc: all idcs are graded with the
                // small-group defaults, and a missing delay becomes 100.
                for (subItem in item.idc_list!!) {
                    comparatorDelay = if (!TextUtils.isEmpty(subItem.delay)) {
                        subItem.delay!!.toInt()
                    } else {
                        maxProgress
                    }

                    // 默认-所有线上的都可用
                    var level = SpeedListRes.IdcListResponse.LEVEL_NORMAL
                    if (comparatorDelay <= testNetworkParams.delay_param.excellent) {
                        level = SpeedListRes.IdcListResponse.LEVEL_EXCELLENT
                    } else if (comparatorDelay <= testNetworkParams.delay_param.medium) {
                        level = SpeedListRes.IdcListResponse.LEVEL_GOOD
                    }
                    idcList.add(
                        SpeedListRes.IdcListResponse(
                            subItem.idc_id,
                            comparatorDelay.toString() + "",
                            level,
                            subItem.netFluctuate!!,
                            subItem.queue_num!!
                        )
                    )
                }
            }
            if (idcList.size > 1) {
                //对优选机房进行排序
                Collections.sort(idcList)
            }
            val listResponse = SpeedListRes.ListResponse()
            listResponse.resid = item.resid
            // 添加入List
            if (idcList.size <= testNetworkParams.max_idc) {
                listResponse.idc_list = idcList
            } else {
                listResponse.idc_list = idcList.subList(0, testNetworkParams.max_idc)
            }
            listResponses.add(listResponse)
        }
        // 将数据保存到本地
        saveUsableIdcs(listResponses)
        // Completion is reported after the cache write, so a listener that calls loadUsableIdcs on
        // STATE_COMPLETE sees this run's data.
        notifyState(STATE_COMPLETE, null)
    }

    /**
     * 保存优选信息到缓存中.
     *
     * @param res
     */
    fun saveUsableIdcs(res: List<SpeedListRes.ListResponse>) {
        GSLog.info("putUsableIdc " + res.size)
        // Overwrites the whole cached list on every call.
        AppCache.saveCache(USABLE_IDC_LIST_KEY, GsonHelper.getGson().toJson(res))
    }

    /**
     * 将测试结果合并进缓存的延迟数据中
     * 仅当测试结果只含一个resid时合并：缓存中存在该resid则替换其机房列表，否则追加
     *
     * @param updateTestResp 测试结果
     * @return 合并后的数据
     */
    fun mergeLatencyData(updateTestResp: SpeedListRes?): SpeedListRes? {
        val existedResp: SpeedListRes? = loadLatencyData()

        // Returns the fresh response when either side is null or empty, so the first run simply
        // becomes the cached data.
        if (existedResp?.list == null || existedResp.list.size == 0 || updateTestResp?.list == null || updateTestResp.list.size == 0) {
            return updateTestResp
        }

        // A response with more than one resid is returned as it is, and prepareTestNetwork then
        // saves it over the cached data.
        if (updateTestResp.list.size != 1) {
            return updateTestResp
        }


        //update A :总表中存在resid，进行替换
        //update B :总表中不存在resid，追加
        var otherResidFlag = false
        // For example, with cached resids [1, 2], an update for [2] replaces resid 2's idc_list in
        // place. An update for [3] matches nothing and is appended, giving [1, 2, 3].
        for (existedItem in existedResp.list) {
            for (updateItem in updateTestResp.list) {
                if (existedItem.resid != updateItem.resid) {
                    continue
                }
                //赋值机房
                existedItem.idc_list = updateItem.idc_list

                //匹配替换成功
                otherResidFlag = true
            }
        }

        //未匹配执行追加
        if (!otherResidFlag) {
            // list[0] is the only entry, which the size check above guarantees.
            existedResp.list.add(updateTestResp.list[0])
        }

        return existedResp
    }


    fun notifyState(state: Int, info: SpeedListRes.IdcListResponse?) {
        // currentState is set even when no listener is registered, so getState reflects the latest
        // notification.
        currentState = state
        callbackListener?.let {
            if (state == STATE_COMPLETE) {
                // Completion passes a new empty list as enableIdc; the graded result can be read
                // only from the cache.
                it.onStateChanged(STATE_COMPLETE, currentProgress, info, ArrayList())
            } else {
                it.onStateChanged(state, currentProgress, info, null)
            }
        }
    }

    /**
     * Has the same effect as setListener.
     */
    fun setCallback(callbackListener: TestListener?) {
        this.callbackListener = callbackListener
    }
}
