/*
 * Runs a latency test over a list of regions and their IDC entries, then grades and caches the
 * usable ones. startTest flattens the entries into idcList and hands them to DelayTestRunner. Its
 * result callback copies each measurement back into the caller's data. After the last result, the
 * data is merged with the cached copy, and processResult picks thresholds and builds the usable
 * list: filtered and capped in auto-clear mode, complete otherwise. Progress and state live in
 * shared fields that notifyState pushes to the single registered listener, which must be set
 * before startTest to hear RUNNING and DONE and is dropped after DONE.
 */
package com.lornelia.cloud.app.testserver.latency;

import android.text.TextUtils;

import com.fennevia.util.AppLog;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.TestServerInfoNew;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DelayTestManager {
    public static final int STATE_IDLE = 1; // 测试未开始或处于停止状态
    public static final int STATE_RUNNING = 2; // 测试进行中
    public static final int STATE_DONE = 3; // 测试已全部完成
    public static final int STATE_FAILED = 4; //测试失败
    protected DelayTestRunner runner;
    /**
     * Delay in ms assumed for an entry whose measured delay is empty, which the runner writes when
     * a ping attempt fails.
     */
    private final int defaultDelay = 100;
    /**
     * Percent of entries measured; startTest adds 100/total per result and forces 100 on the last
     * one.
     */
    protected int progress = 0;
    protected int state = STATE_IDLE;
    protected StateListener listener;
    /**
     * Flattened, de-duplicated entries of the current run, reused and cleared by collectIdcs on
     * each startTest.
     */
    private List<TestServerInfoNew.IdcListBean> idcList = new ArrayList<>();
    private static final String logTag = "BY000";

    protected DelayTestManager() {
        runner = new DelayTestRunner();
    }

    /**
     * Non-auto-clear path: keeps every entry of each region without filtering or capping, grades
     * it, saves the list, then reports DONE. With excellent 30 and medium 40, delays 25, 35 and 50
     * give levels 1, 2 and 3; an empty delay becomes 100 and level 3.
     */
    private void cacheUsableIdcs(TestServerDelayData data,
                                 TestServerDelayData.Extra extra) {
        // Empty data saves nothing and never reports DONE, so the last state stays RUNNING.
        if (null == data.getData() || data.getData().size() == 0) {
            return;
        }
        List<UseableIdc> useableIdcs = new ArrayList<>();
        List<UseableIdc.IdcListBean> listBeans;
        for (TestServerInfoNew idcsItem : data.getData()) {
            UseableIdc useable;
            listBeans = new ArrayList<>();
            // A region with no IDCs is skipped.
            if (idcsItem.getIdc_list() == null || idcsItem.getIdc_list().size() == 0) {
                continue;
            }
            for (TestServerInfoNew.IdcListBean idcsItemIdc : idcsItem.getIdc_list()) {
                int delay = TextUtils.isEmpty(idcsItemIdc.getDelay()) ? defaultDelay
                        : Integer.parseInt(idcsItemIdc.getDelay());
                int level = 3;
                if (delay <= extra.getDelay_param().getExcellent()) {
                    level = 1;
                } else if (delay <= extra.getDelay_param().getMedium()) {
                    level = 2;
                }
                listBeans.add(new UseableIdc.IdcListBean(idcsItemIdc.getId(), delay,
                        (int) idcsItemIdc.getNetFluctuate(),
                        level, idcsItemIdc.getQueue_num()));
            }
            // Sorts by the natural order of UseableIdc.IdcListBean, whose comparison is defined in
            // that class.
            if (listBeans.size() > 1) {
                Collections.sort(listBeans);
            }
            useable = new UseableIdc();
            useable.setResid(idcsItem.getResid());
            useable.setIdc_list(listBeans);
            useableIdcs.add(useable);
        }
        // Replaces the cached usable list; notifyState reads it back from the cache for the DONE
        // callback.
        AppCache.saveTestServerUseableIdcs(useableIdcs);
        notifyState(STATE_DONE, null);
    }


    /**
     * Seeds the cache with the same default thresholds processResult falls back to, but only when
     * none are cached; an existing cached value is left as is.
     */
    public static void initDefaultParams() {
        TestServerDelayData.Extra extraCache = AppCache.getTestServerDelayExtra();
        if (null == extraCache) {
            TestServerDelayData.Extra extra = new TestServerDelayData.Extra();
            TestServerDelayData.Level delayLevel = new TestServerDelayData.Level(30, 40, 67);
            TestServerDelayData.Level netLevel = new TestServerDelayData.Level(0, 0, 65);
            extra.setDelay_param(delayLevel);
            extra.setNetWork_param(netLevel);
            extra.setMax_idc(5);
            AppCache.saveTestServerDelayExtra(extra);
        }
    }
    public int getState() {
        return state;
    }

    /**
     * Fails at once with FAILED and an error event when there is no region data or no entry to
     * ping. isAutoClear picks the filtered, capped usable list at the end; when false, any earlier
     * run is stopped first.
     */
    public void startTest(final TestServerDelayData data, final boolean isAutoClear) {
        if (null == data || null == data.getData() || data.getData().size() == 0) {
            notifyState(STATE_FAILED, null);
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.auto_test_net), "", "");
            return;
        }
        collectIdcs(data.getData());
        final int totalSize = idcList.size();
        if (totalSize == 0) {
            notifyState(STATE_FAILED, null);
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.auto_test_net), "", "");
            return;
        }
        final TestServerDelayData.Extra extra = data.getExtra();
        // Reset before the RUNNING notification so the listener sees 0.
        progress = 0;
        notifyState(STATE_RUNNING, null);

        // Integer step: 3 entries give 33 each, reaching 99 before the last result sets 100; more
        // than 100 entries give a step of 0.
        final int tempValue = 100 / totalSize;

        // cancelTest resets state to IDLE, so RUNNING is restored directly without a second
        // notification.
        if (!isAutoClear) {
            cancelTest();
            state = STATE_RUNNING;
        }

        // Counts delivered results; completion fires only when this reaches totalSize.
        final List<TestServerInfoNew.IdcListBean> collected = new ArrayList<>(totalSize);
        AppLog.debug(logTag, "tempValue = " + tempValue + " , totalSize = " + totalSize);
        runner.setListener(new DelayTestRunner.ResultListener() {
            @Override
            public void onResult(TestServerInfoNew.IdcListBean result) {

                collected.add(result);
                // The runner has already written this result into the same bean held in data.
                // Copies the measurement onto every entry that shares the pinged IP, since
                // collectIdcs pings each IP only once.
                progress += tempValue;
                if (TextUtils.isEmpty(result.getResid())) { // 没有resid时，按IP匹配所有区域
                    // Only multi-region runs reach here, because collectIdcs stamps a resid only
                    // for a single region; every region is scanned and each matching bean also
                    // receives its own region's resid.
                    for (TestServerInfoNew itemBeans : data.getData()) {
                        if (itemBeans.getIdc_list() == null) {
                            continue;
                        }
                        for (TestServerInfoNew.IdcListBean idcsItem : itemBeans.getIdc_list()) {
                            if (!TextUtils.isEmpty(idcsItem.getIp()) && idcsItem.getIp().equals(result.getIp())) {
                                idcsItem.setDelay(result.getDelay());
                                idcsItem.setNetFluctuate(result.getNetFluctuate());
                                idcsItem.setResid(itemBeans.getResid());
                                notifyState(STATE_RUNNING, idcsItem);

                            }
                        }
                    }
                } else {
                    // Single-region run: only the region with the same resid is updated, and only
                    // its first entry with the pinged IP.
                    for (TestServerInfoNew itemBeans : data.getData()) {
                        if (itemBeans.getResid() == null || !itemBeans.getResid().equals(result.getResid())) {
                            continue;
                        }
                        for (TestServerInfoNew.IdcListBean idcsItem : itemBeans.getIdc_list()) {
                            if (!TextUtils.isEmpty(idcsItem.getIp()) && idcsItem.getIp().equals(result.getIp())) {
                                idcsItem.setDelay(result.getDelay());
                                idcsItem.setNetFluctuate(result.getNetFluctuate());
                                notifyState(STATE_RUNNING, idcsItem);
                                break;
                            }
                        }
                    }
                }
                // The last result saves the merged data and grades it.
                if (collected.size() == totalSize) {
                    progress = 100;
                    // Saved before grading, so the cached delay data includes this run even when
                    // buildUsableList rejects the thresholds.
                    AppCache.saveTestServerDelayData(mergeWithCache(data));
                    DelayTestManager.this.processResult(data, extra, isAutoClear);
                }
            }
        });

        runner.start(idcList);
    }

    /**
     * Returns the new data unchanged when the cache is empty, the new data is empty, or it holds
     * more than one region. A single region instead replaces the idc_list of each cached region
     * with the same resid, or is appended if none matches, and the mutated cached object is
     * returned; e.g. cache [A, B] plus new [B'] gives [A, B holding B' entries].
     */
    private TestServerDelayData mergeWithCache(TestServerDelayData newServerData) {
        TestServerDelayData cacheServerDelay = AppCache.getServerDelayBean();
        boolean hasUpdate = false;
        if (null == cacheServerDelay || null == cacheServerDelay.getData() || cacheServerDelay.getData().size() == 0) {
            return newServerData;
        }
        if (null == newServerData || null == newServerData.getData()
                || newServerData.getData().size() == 0) {
            return newServerData;
        }

        if (newServerData.getData().size() > 1) {
            return newServerData;
        }

        if (newServerData.getData().size() == 1) {
            for (TestServerInfoNew cacheInfoNews : cacheServerDelay.getData()) {
                for (TestServerInfoNew newInfoNews : newServerData.getData()) {
                    if (cacheInfoNews != null && !TextUtils.isEmpty(cacheInfoNews.getResid()) && cacheInfoNews.getResid().equals(newInfoNews.getResid())) {
                        cacheInfoNews.setIdc_list(newInfoNews.getIdc_list());
                        hasUpdate = true;
                    }
                }

            }
            if (!hasUpdate) {
                cacheServerDelay.getData().add(newServerData.getData().get(0));
            }

        }
        return cacheServerDelay;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Single region: stamps each entry with the region's resid and keeps duplicates. Several
     * regions: concatenates all entries, then removes later ones whose IP repeats an earlier one,
     * so each IP is pinged once and onResult copies the result back to every entry sharing it.
     */
    private void collectIdcs(List<TestServerInfoNew> data) {
        if (null == data || data.size() == 0) {
            return;
        }
        if (null == idcList) {
            idcList = new ArrayList<>();
        } else {
            idcList.clear();
        }
        if (data.size() == 1) {
            if (data.get(0).getIdc_list() == null) {
                return;
            }
            for (TestServerInfoNew.IdcListBean idcsItemIdc : data.get(0).getIdc_list()) {
                idcsItemIdc.setResid(data.get(0).getResid());
            }
            idcList.addAll(data.get(0).getIdc_list());
            return;
        }
        for (TestServerInfoNew item : data) {
            if (item.getIdc_list() == null || item.getIdc_list().size() == 0) {
                continue;
            }
            idcList.addAll(item.getIdc_list());
        }

        for (int i = 0; i < idcList.size(); i++) {
            // Scans from the end so a removal never shifts an index not yet checked; entries at j
            // without an IP are skipped.
            for (int j = idcList.size() - 1; j > i; j--) {
                if (null == idcList.get(j) || TextUtils.isEmpty(idcList.get(j).getIp())) {
                    continue;
                }
                if (idcList.get(j).getIp().equals(idcList.get(i).getIp())) {
                    idcList.remove(j);
                }
            }
        }
    }

    /**
     * Thresholds come from the run's extra when complete, which is then cached; otherwise from the
     * cached extra; otherwise from built-in defaults, which are cached too.
     */
    private void processResult(TestServerDelayData data, TestServerDelayData.Extra extra, boolean isAutoClear) {
        if (null == data) {
            return;
        }
        // 远程指定的测速选择配置策略、若参数为空、则使用缓存配置或者默认配置
        if (null == extra || null == extra.getDelay_param() || null == extra.getNetWork_param()) {
            extra = AppCache.getTestServerDelayExtra();
            if (null == extra || null == extra.getDelay_param() || null == extra.getNetWork_param()) {
                extra = new TestServerDelayData.Extra();
                TestServerDelayData.Level delayLevel = new TestServerDelayData.Level(30, 40, 67);
                TestServerDelayData.Level netLevel = new TestServerDelayData.Level(0, 0, 65);
                extra.setDelay_param(delayLevel);
                extra.setNetWork_param(netLevel);
                extra.setMax_idc(5);
                AppCache.saveTestServerDelayExtra(extra);
            }
        } else {
            AppCache.saveTestServerDelayExtra(extra);
        }
        if (isAutoClear) {
            buildUsableList(data, extra);
        } else {
            cacheUsableIdcs(data, extra);
        }

    }

    /**
     * Auto-clear path: grades entries like cacheUsableIdcs, but also drops slow or unstable ones
     * and caps each region at max_idc.
     */
    private void buildUsableList(TestServerDelayData data,
                                 TestServerDelayData.Extra extra) {
        if (null == data.getData() || data.getData().size() == 0) {
            return;
        }
        List<UseableIdc> useableIdcs = new ArrayList<>();
        List<UseableIdc.IdcListBean> listBeans;
        UseableIdc useable;
        int delayInferior = extra.getDelay_param().getInferior();
        int netInferior = extra.getNetWork_param().getInferior();
        if (delayInferior == 0 || netInferior == 0) { // 阈值区间无效
            notifyState(STATE_FAILED, null);
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.auto_test_net), "", "");
            return;
        }
        // Declared outside the region loop, so the fallback below can reuse a delay left over from
        // an earlier entry or region.
        int delay = defaultDelay;
        for (TestServerInfoNew item : data.getData()) {
            listBeans = new ArrayList<>();
            if (item.getIdc_list() == null || item.getIdc_list().size() == 0) {
                // A region without IDCs is skipped.
                continue;
            }
            int itemIdcsSize = item.getIdc_list().size();
            for (TestServerInfoNew.IdcListBean idcsItemIdc : item.getIdc_list()) {
                // IP数量不少于5个时过滤无效IP（延时过高，网络抖动过大），否则全部保留
                if (itemIdcsSize >= 5) {
                    if (TextUtils.isEmpty(idcsItemIdc.getDelay())) { // 延时为空丢弃
                        continue;
                    }
                    delay = Integer.parseInt(idcsItemIdc.getDelay());
                    // With a delay inferior of 67, an entry at 80 ms is dropped, while one at 60
                    // ms is kept if its fluctuation is within netInferior.
                    if (delay > delayInferior || idcsItemIdc.getNetFluctuate() > netInferior) {
                        continue;
                    }
                } else {
                    delay = TextUtils.isEmpty(idcsItemIdc.getDelay()) ? defaultDelay
                            : Integer.parseInt(idcsItemIdc.getDelay());
                }
                int level = 3;
                if (delay <= extra.getDelay_param().getExcellent()) {
                    level = 1;
                } else if (delay <= extra.getDelay_param().getMedium()) {
                    level = 2;
                }
                listBeans.add(new UseableIdc.IdcListBean(idcsItemIdc.getId(), delay,
                        (int) idcsItemIdc.getNetFluctuate(),
                        level, idcsItemIdc.getQueue_num()));
            }
            if (listBeans.size() == 0) {  // 全部被过滤时，不过滤地重新加入；延时为空则沿用上一个值
                for (TestServerInfoNew.IdcListBean idcsItemIdc : item.getIdc_list()) {
                    if (!TextUtils.isEmpty(idcsItemIdc.getDelay())) {
                        delay = Integer.parseInt(idcsItemIdc.getDelay());
                    }
                    int level = 3;
                    if (delay <= extra.getDelay_param().getExcellent()) {
                        level = 1;
                    } else if (delay <= extra.getDelay_param().getMedium()) {
                        level = 2;
                    }
                    listBeans.add(new UseableIdc.IdcListBean(idcsItemIdc.getId(), delay,
                            (int) idcsItemIdc.getNetFluctuate(),
                            level, idcsItemIdc.getQueue_num()));
                }
            }
            if (listBeans.size() > 1) {
                Collections.sort(listBeans);
            }
            useable = new UseableIdc();
            useable.setResid(item.getResid());
            int maxIdc = extra == null ? 5 : extra.getMax_idc();
            // subList is a view of listBeans; e.g. 7 sorted entries with max_idc 5 keep the first
            // five in sort order.
            if (listBeans.size() <= maxIdc) {
                useable.setIdc_list(listBeans); // 不超过最大数量时全部保留
            } else {
                useable.setIdc_list(listBeans.subList(0, maxIdc));
            }
            useableIdcs.add(useable);
        }
        // Regions skipped for having no entries are absent from the saved list.
        AppCache.saveTestServerUseableIdcs(useableIdcs);
        notifyState(STATE_DONE, null);
    }

    /**
     * DONE hands over the cached usable list and then drops the listener, so a listener hears DONE
     * at most once. Other states keep the listener.
     */
    protected void notifyState(int state, TestServerInfoNew.IdcListBean idcsBean) {
        // Stored even without a listener, so getState reflects it.
        this.state = state;
        if (listener != null && state == STATE_DONE) {
            // The DONE payload is read back from the cache just saved rather than passed in.
            listener.onStateChanged(this.state, progress, idcsBean, AppCache.getTestServerUseableIdcs());
            listener = null;
        } else if (listener != null) {
            listener.onStateChanged(this.state, progress, idcsBean, null);
        }

    }

    /**
     * Stops all ping tasks and sets IDLE without notifying the listener; stopped tasks no longer
     * report results.
     */
    public void cancelTest() {
        if (runner != null) {
            runner.stop();
            state = STATE_IDLE;
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * progress is the current percentage; idcsItemIdcs is the bean just updated during RUNNING,
     * otherwise null; determineIpList is set only for DONE.
     */
    public interface StateListener {
        void onStateChanged(int state, int progress, TestServerInfoNew.IdcListBean idcsItemIdcs, List<UseableIdc> determineIpList);
    }


}
