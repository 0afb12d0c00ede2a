/*
 * Holds the shared state and logic for measuring server delay and ranking usable servers.
 * prepareTestNet flattens the server groups into one probe list and starts TestNetDelay. On each
 * probe result it copies delay and fluctuation back into the matching group entries and advances
 * progress. Once every probe has answered, it caches the merged data and ranks servers into tiers
 * by thresholds. Status and progress live in fields that subclasses read. setTestStatus passes
 * every change to one stored callback and drops it after COMPLETE. Thresholds come from the
 * response, then the cache, then built-in defaults, which init also seeds.
 */
package com.lornelia.cloud.app.testserver.util;

import android.text.TextUtils;

import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.util.Cache;
import com.fennevia.util.AppLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseTestNetManager {

    /**
     * Status codes sent to the callback and compared directly by subclasses.
     */
    public static final int STATUS_COMPLETE = 3;
    public static final int STATUS_ERROR = 4;
    public static final int STATUS_NONE = 1;
    public static final int STATUS_TESTING = 2;
    private static final String TAG = "BY000";
    /**
     * Delay given to a server that has no measured delay.
     */
    private final int DEFAULT_MAX_DELAY = 100;

    /**
     * Runs the probes and reports each result through the listener set in prepareTestNet.
     */
    protected TestNetDelay mTestNetDelay;
    protected int mTestingProgress = 0; //测速进度
    protected int mTestStatus = STATUS_NONE;
    protected TestServerCallBack mCallBack;
    /**
     * Flat list of servers to probe, rebuilt by setRealTestList on each run.
     */
    private List<TestServerInfoNew.IdcListBean> mRealTestList;

    protected BaseTestNetManager() {
        mTestNetDelay = new TestNetDelay();
        mRealTestList = new ArrayList<>();
    }

    /**
     * Seeds the same default thresholds and cap of 5 servers per group that selectGoodIdc falls
     * back on, but only when the cache holds none.
     */
    public static void init() {
        if (Cache.getDelayExtra() == null) {
            TestServerDelayData.Extra extra = new TestServerDelayData.Extra();
            TestServerDelayData.Level delayLevelParam = new TestServerDelayData.Level(30,40,67);
            TestServerDelayData.Level netWorkLevelParam = new TestServerDelayData.Level(0,0,65);
            extra.setDelay_param(delayLevelParam);
            extra.setNetWork_param(netWorkLevelParam);
            extra.setMax_idc(5);
            Cache.putDelayExtra(extra);
        }
    }

    /**
     * 准备切网操作
     *
     * @param fromAuto 是否是自动切网
     */
    public void prepareTestNet(final TestServerDelayData testServerDelayData, final boolean fromAuto) {
        // Missing or empty groups end the run as ERROR before any probe starts.
        if (testServerDelayData == null || testServerDelayData.getData() == null || testServerDelayData.getData().size() == 0) {
            setTestStatus( STATUS_ERROR, null);
            return;
        }

        setRealTestList(testServerDelayData.getData());

        int totalSize = mRealTestList.size();
        // Groups that contain no servers leave the probe list empty, and the run ends as ERROR.
        if (totalSize == 0) {
            setTestStatus( STATUS_ERROR, null);
            return;
        }

        final TestServerDelayData.Extra extra = testServerDelayData.getExtra();
        mTestingProgress = 0;

        // Each probe adds a whole-number share of progress. Example: 3 probes add 33 each, giving
        // 33 and 66, and the last is forced to 100; with more than 100 probes the share is 0 until
        // the last.
        final int tempValue = 100 / totalSize;
        // Manual runs first stop any probes in progress; cancel sets status NONE, and TESTING is
        // set just below.
        if (!fromAuto) {
            cancel();
        }
        setTestStatus( BaseTestNetManager.STATUS_TESTING, null);
        // Results are collected only to count them against the total.
        final List<TestServerInfoNew.IdcListBean> testIdcList = new ArrayList<>(totalSize);
        final int finalTotalSize = totalSize;
        AppLog.d(TAG,"tempValue = " + tempValue + " , totalSize = " + totalSize);
        mTestNetDelay.setOnTestNetDelayListener(new TestNetDelay.OnTestNetDelayListener() {
            @Override
            public void onResult(TestServerInfoNew.IdcListBean testedIdc) {
                testIdcList.add(testedIdc);
                if (testIdcList.size() == finalTotalSize) {
                    mTestingProgress = 100;
                } else {
                    mTestingProgress += tempValue;
                }
                    // A result without a resid may match servers in several groups by IP; each
                    // match gets the values, takes its group's resid and is reported. A result
                    // with a resid searches only that group and updates the first IP match.
                    if (TextUtils.isEmpty(testedIdc.getResid())) {
                        for (TestServerInfoNew testServerInfoData : testServerDelayData.getData()) {
                            for (TestServerInfoNew.IdcListBean idcData : testServerInfoData.getIdc_list()) {
                                if (idcData.getIp().equals(testedIdc.getIp())) {
                                    idcData.setDelay(testedIdc.getDelay());
                                    idcData.setNetFluctuate(testedIdc.getNetFluctuate());
                                    idcData.setResid(testServerInfoData.getResid());
                                    // Each matched entry sends a TESTING callback with the current
                                    // progress.
                                    setTestStatus(BaseTestNetManager.STATUS_TESTING, idcData);
                                }
                            }
                        }
                    } else {
                        for (TestServerInfoNew testServerInfoData : testServerDelayData.getData()) {
                            if (testServerInfoData.getResid() != null && testServerInfoData.getResid().equals(testedIdc.getResid())) {
                                for (TestServerInfoNew.IdcListBean idcData : testServerInfoData.getIdc_list()) {
                                    if (idcData.getIp().equals(testedIdc.getIp())) {
                                        idcData.setDelay(testedIdc.getDelay());
                                        idcData.setNetFluctuate(testedIdc.getNetFluctuate());
                                        setTestStatus(BaseTestNetManager.STATUS_TESTING, idcData);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                // Data are cached and servers ranked only after the last expected result.
                if (testIdcList.size() == finalTotalSize) {
                    Cache.putTestServerDelayData(getCacheTestServerData(testServerDelayData));
                    selectGoodIdc(testServerDelayData, extra, fromAuto);
                }
            }
        });
        // Probing starts only after the listener is in place.
        mTestNetDelay.setDataAndStart(mRealTestList);
    }

    /**
     * Decides what gets cached. With no old cache, or no new data, the new data are returned as
     * they are. Several new groups replace the cache. A single new group is merged into the old
     * cache: it replaces the server list of an old group with the same non-empty resid, or is
     * appended when none matches. Example: old A and B plus new A gives A with the new list and B;
     * new C gives A, B, C.
     */
    private TestServerDelayData getCacheTestServerData(TestServerDelayData testServerDelayData) {
        TestServerDelayData oldCacheData = Cache.getTestServerDelayData();
        if (oldCacheData == null || oldCacheData.getData() == null || oldCacheData.getData().size() == 0) {
            return testServerDelayData;
        }
        if (testServerDelayData == null || testServerDelayData.getData() == null || testServerDelayData.getData().size() == 0) {
            return testServerDelayData;
        }
        if (testServerDelayData.getData().size() == 1) {
            boolean inside = false;
            for (TestServerInfoNew oldCacheInfo : oldCacheData.getData()) {
                for (TestServerInfoNew serverInfo : testServerDelayData.getData()) {
                    if (oldCacheInfo != null && !TextUtils.isEmpty(oldCacheInfo.getResid()) && oldCacheInfo.getResid().equals(serverInfo.getResid())) {
                        inside = true;
                        oldCacheInfo.setIdc_list(serverInfo.getIdc_list());
                    }
                }
            }
            if (!inside) {
                oldCacheData.getData().add(testServerDelayData.getData().get(0));
            }
            return oldCacheData;
        } else {
            return testServerDelayData;
        }
    }


    /**
     * One group: every server is stamped with the group's resid and all are probed. Several
     * groups: empty groups are skipped, and later servers whose IP was already seen are dropped,
     * so each IP is probed once. Example: IPs a, b, a, c give a, b, c.
     */
    private void setRealTestList(List<TestServerInfoNew> testServerInfoList) {
        if (testServerInfoList == null || testServerInfoList.size() == 0) {
            return;
        }
        // Cleared only after the empty check, so empty input leaves the previous list in place.
        mRealTestList.clear();
        //如果只有单数据和数据
        if (testServerInfoList.size() == 1) {
            for (TestServerInfoNew.IdcListBean idcData : testServerInfoList.get(0).getIdc_list()) {
                idcData.setResid(testServerInfoList.get(0).getResid());
            }
            mRealTestList.addAll(testServerInfoList.get(0).getIdc_list());
        } else {
            //多数据
            for (TestServerInfoNew testServerInfoData : testServerInfoList) {
                if (testServerInfoData.getIdc_list() == null || testServerInfoData.getIdc_list().size() == 0) {
                    continue;
                }
                mRealTestList.addAll(testServerInfoData.getIdc_list());
            }
            //去除重复的数据
            for (int i = 0; i < mRealTestList.size(); i++) {
                // Walking j downward keeps the indices still to be checked valid while entries are
                // removed.
                for (int j = mRealTestList.size() - 1; j > i; j--) {
                    if (mRealTestList.get(j).getIp().equals(mRealTestList.get(i).getIp())) {
                        mRealTestList.remove(j);
                    }
                }
            }
        }
    }

    /**
     * Thresholds come from the response extra if it is complete, and that extra is then cached;
     * otherwise from the cached extra; otherwise from defaults, which are then cached.
     */
    private void selectGoodIdc(TestServerDelayData testServerDelayData, TestServerDelayData.Extra extra, boolean fromAuto) {
        if (testServerDelayData == null) {
            return;
        }
        if (extra == null || extra.getDelay_param() == null || extra.getNetWork_param() == null) {
            //如果接口没有返回档位设置，取缓存
            extra = Cache.getDelayExtra();
            if (extra == null || extra.getDelay_param() == null || extra.getNetWork_param() == null) {
                extra = new TestServerDelayData.Extra();
                TestServerDelayData.Level delayLevelParam = new TestServerDelayData.Level(30,40,67);
                TestServerDelayData.Level netWorkLevelParam = new TestServerDelayData.Level(0,0,65);
                extra.setDelay_param(delayLevelParam);
                extra.setNetWork_param(netWorkLevelParam);
                extra.setMax_idc(5);
                Cache.putDelayExtra(extra);
            }
        } else {
            Cache.putDelayExtra(extra);
        }
        if (fromAuto) {
            //自动切网
            selectAutoGoodIdc(testServerDelayData, extra);
        } else {
            //手动切网不过滤档位设置
            selectIdcNoFilter(testServerDelayData,extra);
        }

    }

    /**
     * Builds a usable list for each group. In groups of five or more servers, a server is kept
     * only if it has a delay at or below the inferior delay threshold and a fluctuation at or
     * below the inferior fluctuation threshold. Smaller groups keep every server and use 100 for a
     * missing delay.
     */
    private void selectAutoGoodIdc(TestServerDelayData testServerDelayData, TestServerDelayData.Extra extra){
        List<TestServerInfoNew> dataList = testServerDelayData.getData();
        if (dataList == null || testServerDelayData.getData().size() == 0) {
            return;
        }
        int delayVal = DEFAULT_MAX_DELAY;
        List<UseableIdc> listData = new ArrayList<>();
        int delayInferior = extra.getDelay_param().getInferior();
        int netFluctuateInferior = extra.getNetWork_param().getInferior();
        // A zero inferior threshold ends the run as ERROR and writes nothing to the cache.
        if (delayInferior == 0 || netFluctuateInferior == 0) {
            setTestStatus(BaseTestNetManager.STATUS_ERROR, null);
            return;
        }
        for (TestServerInfoNew testServerInfoData : dataList) {
            List<UseableIdc.IdcListBean> idcList = new ArrayList<>();
            if (testServerInfoData.getIdc_list() == null || testServerInfoData.getIdc_list().size() == 0) {
                continue;
            }
            int idcDataSize = testServerInfoData.getIdc_list().size();
            for (TestServerInfoNew.IdcListBean idcData : testServerInfoData.getIdc_list()) {
                if (idcDataSize >= 5) {
                    if (!TextUtils.isEmpty(idcData.getDelay())) {
                        delayVal = Integer.parseInt(idcData.getDelay());
                        if (delayVal > delayInferior) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                    if (idcData.getNetFluctuate() > netFluctuateInferior) {
                        continue;
                    }
                } else {
                    //服务器个数有限，不使用过滤性条件
                    if (!TextUtils.isEmpty(idcData.getDelay())) {
                        delayVal = Integer.parseInt(idcData.getDelay());
                    } else {
                        delayVal = DEFAULT_MAX_DELAY;
                    }
                }
                // Tier 1 when delay is at or below excellent, 2 at or below medium, else 3.
                // Example: with excellent 30 and medium 40, a delay of 35 gives tier 2 and 50
                // gives tier 3.
                int level = 3;
                if (delayVal <= extra.getDelay_param().getExcellent()) {
                    level = 1;
                } else if (delayVal <= extra.getDelay_param().getMedium()) {
                    level = 2;
                }
                UseableIdc.IdcListBean tempIdc = new UseableIdc.IdcListBean(idcData.getId(), delayVal, (int) idcData.getNetFluctuate(), level, idcData.getQueue_num());
                idcList.add(tempIdc);
            }
            // If filtering removed every server, the group falls back to all its servers
            // unfiltered, so no group that has servers ends up empty.
            if (idcList.size() == 0) {
                for (TestServerInfoNew.IdcListBean idcData : testServerInfoData.getIdc_list()) {
                    if (!TextUtils.isEmpty(idcData.getDelay())) {
                        delayVal = Integer.parseInt(idcData.getDelay());
                    } else {
                        delayVal = DEFAULT_MAX_DELAY;
                    }
                    int level = 3;
                    if (delayVal <= extra.getDelay_param().getExcellent()) {
                        level = 1;
                    } else if (delayVal <= extra.getDelay_param().getMedium()) {
                        level = 2;
                    }
                    UseableIdc.IdcListBean tempIdc = new UseableIdc.IdcListBean(idcData.getId(), delayVal, (int) idcData.getNetFluctuate(), level, idcData.getQueue_num());
                    idcList.add(tempIdc);
                }
            }
            if (idcList.size() > 1) {
                // Order comes from the compareTo of UseableIdc.IdcListBean.
                Collections.sort(idcList);
            }
            UseableIdc useableIdc = new UseableIdc();
            useableIdc.setResid(testServerInfoData.getResid());
            // At most maxIdc entries are kept. Example: 8 ranked servers with a cap of 5 keep the
            // first 5, as a subList view.
            int maxIdc = extra == null ? 5 : extra.getMax_idc();
            if (idcList.size() <= maxIdc) {
                useableIdc.setIdc_list(idcList);
            } else {
                useableIdc.setIdc_list(idcList.subList(0, maxIdc));
            }
            listData.add(useableIdc);
        }
        //本地存储可用服务器
        Cache.putUseableIdc(listData);
        // The cache is written before COMPLETE because setTestStatus reads the usable list back
        // from the cache for the callback.
        setTestStatus( BaseTestNetManager.STATUS_COMPLETE, null);
    }

    /**
     * Manual mode keeps every server in each group, tiers and sorts them the same way, and applies
     * no cap on the count.
     */
    private void selectIdcNoFilter(TestServerDelayData testServerDelayData, TestServerDelayData.Extra extra) {
        List<TestServerInfoNew> dataList = testServerDelayData.getData();
        if (dataList == null || testServerDelayData.getData().size() == 0) {
            return;
        }
        int delayVal;
        List<UseableIdc> listData = new ArrayList<>(); //可用列表
        for (TestServerInfoNew testServerInfoData : dataList) {
            List<UseableIdc.IdcListBean> idcList = new ArrayList<>();
            if (testServerInfoData.getIdc_list() == null || testServerInfoData.getIdc_list().size() == 0) {
                continue;
            }
            for (TestServerInfoNew.IdcListBean idcData : testServerInfoData.getIdc_list()) {
                if (!TextUtils.isEmpty(idcData.getDelay())) {
                    delayVal = Integer.parseInt(idcData.getDelay());
                } else {
                    delayVal = DEFAULT_MAX_DELAY;
                }
                int level = 3;
                if (delayVal <= extra.getDelay_param().getExcellent()) {
                    level = 1;
                } else if (delayVal <= extra.getDelay_param().getMedium()) {
                    level = 2;
                }
                UseableIdc.IdcListBean tempIdc = new UseableIdc.IdcListBean(idcData.getId(), delayVal, (int) idcData.getNetFluctuate(), level, idcData.getQueue_num());
                idcList.add(tempIdc);
            }
            if (idcList.size() > 1) {
                Collections.sort(idcList);
            }
            UseableIdc useableIdc = new UseableIdc();
            useableIdc.setResid(testServerInfoData.getResid());
            useableIdc.setIdc_list(idcList);

            listData.add(useableIdc);
        }
        //本地存储可用服务器
        Cache.putUseableIdc(listData);
        // Written to the cache first so the COMPLETE callback receives this list.
        setTestStatus( BaseTestNetManager.STATUS_COMPLETE, null);
    }

    public int getTestStatus() {
        return mTestStatus;
    }

    /**
     * The status is stored first. A stored callback hears every change. On COMPLETE it receives
     * the cached usable list and is then cleared, so one callback hears at most one completion.
     */
    protected void setTestStatus(int status, TestServerInfoNew.IdcListBean testedIdc){
        this.mTestStatus = status;

        if(mCallBack != null){
            if(mTestStatus == STATUS_COMPLETE){
                mCallBack.onTestServerResult(mTestStatus, mTestingProgress, testedIdc, Cache.getUseableIdc());
                mCallBack = null;
            }else {
                mCallBack.onTestServerResult(mTestStatus, mTestingProgress, testedIdc, null);
            }
        }
    }

    public int getProgress() {
        return mTestingProgress;
    }

    /**
     * Stops probing and resets the status without notifying the callback.
     */
    public void cancel() {
        if(mTestNetDelay != null){
            mTestNetDelay.cancel();
            mTestStatus = STATUS_NONE;
        }
    }

    /**
     * testedIdc is set only for per-server progress reports, and list only with COMPLETE.
     */
    public interface TestServerCallBack {
        void onTestServerResult(int status, int progress, TestServerInfoNew.IdcListBean testedIdc, List<UseableIdc> list);
    }

    /**
     * Replaces any stored callback; setTestStatus drops it again after COMPLETE.
     */
    public void setCallback(TestServerCallBack callback) {
        this.mCallBack = callback;
    }
}
