/*
 * Loads the server speed list for the node test page, merges delay and fluctuation values from the
 * local cache into it, shows it on the view and writes it back to the cache. It also uploads the
 * usable node list from the speed test and marks the nodes the server picked as default. After
 * that it reapplies cached latency to the list the view already holds. buildSpeedList orders each
 * group's nodes into delay bands. Its methods share a loading dialog that start creates and a
 * CompositeDisposable that onDestroy disposes, and both request callbacks run through the same
 * cache key.
 */
package com.lornelia.cloud.app.testserver;

import android.text.TextUtils;

import com.fennevia.util.AppLog;
import com.fennevia.util.NetworkUtil;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.cloud.api.connection.BcApi;
import com.lornelia.cloud.app.testserver.speedtest.SpeedTestRx;
import com.lornelia.cloud.error.GatewayApiException;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.cloud.data.io.connection.SpeedSetRes;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.annotations.NonNull;

public class TestServerPresenter implements TestServerContract.Presenter {
    /**
     * Held weakly so the presenter does not keep the page alive; isViewAttached checks whether it
     * has been cleared.
     */
    private final WeakReference<TestServerContract.View> viewRef;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final BcApi bcApi;

    private LoadingDialog loadingDialog;

    public TestServerPresenter(TestServerContract.View view) {
        viewRef = new WeakReference<>(view);
        // The presenter registers itself with the view here, so the view can use it as soon as the
        // constructor returns.
        view.setPresenter(this);
        disposables = new io.reactivex.disposables.CompositeDisposable();
        bcApi = ApiProvider.INSTANCE.getBcApi();
    }

    @Override
    public BaseView getView() {
        return viewRef.get();
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // Disposing cancels in-flight speedList and speedSet requests, so their callbacks do
            // not reach the view after the page is gone. A CompositeDisposable also disposes
            // anything added to it after this call.
            disposables.dispose();
        }
    }

    @Override
    public void start() {
        // The dialog is created only here. requestSpeedList(true) would dereference a null loadingDialog
        // if it ran before start.
        loadingDialog = new LoadingDialog(viewRef.get().getContext());
        requestSpeedList(true);
    }


    /**
     * 请求接口查询速率列表
     *
     * @param showLoading 是否显示loading
     */
    @Override
    public void requestSpeedList(boolean showLoading) {
        // viewRef.get() is used without an isViewAttached check, so this must only run while the page
        // is alive.
        if (!NetworkUtil.isNetworkAvailable(viewRef.get().getContext())) {
            // Returns before the loading dialog is shown, so no dialog stays open when there is no
            // network.
            viewRef.get().showToast(getResString(R.string.net_err));
            return;
        }
        if (showLoading) {
            loadingDialog.show();
        }
        // The subscription is added to disposables so onDestroy can cancel it.
        disposables.add(RxResponseUtil.subscribeResponse(bcApi.speedList("", PartnerManager.buildPartnerParamString())
                , new CommonSubscriber<ApiResult<SpeedListRes>>() {
                    @Override
                    public void onNext(@NonNull ApiResult<SpeedListRes> result) {
                        // The dialog is dismissed before the result is checked, so it closes even
                        // when the value is null. dismissLoading does nothing when the dialog is
                        // not showing, which covers calls from requestSpeedList(false).
                        dismissLoading();

                        if (result.requireValue() != null) {
                            saveLatencyData(result.requireValue());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        dismissLoading();
                        // Dismissing first and then calling super keeps the shared error handling
                        // of CommonSubscriber.
                        super.onError(e);
                    }
                }));
    }

    /**
     * 记录延迟列表
     */
    private void saveLatencyData(SpeedListRes res) {
        // For each fresh group with a nonzero resid and nodes, this finds cached groups with the
        // same resid and copies delay and netFluctuate onto nodes with the same idc_id. For
        // example, fresh group 7 has node 12 and cached group 7 has node 12 with delay "35": the
        // fresh node gets delay "35" and resId "7". Fresh nodes with no cached match keep whatever
        // delay the server sent.
        if (res != null && res.getList() != null) {
            String cacheLatency = AppCache.getCacheString("key_latency_data");
            // With no cache, the list is shown and saved without any merged values.
            if (!TextUtils.isEmpty(cacheLatency)) {
                SpeedListRes cacheData = GsonHelper.getGson().fromJson(cacheLatency, SpeedListRes.class);
                if (cacheData != null && cacheData.getList() != null) {
                    // 设置延迟和网络波动值
                    for (SpeedListRes.ListResponse listResponse : res.getList()) {
                        if (listResponse != null && listResponse.getResid() != 0
                                && listResponse.getIdc_list() != null && !listResponse.getIdc_list().isEmpty()) {
                            for (SpeedListRes.ListResponse cacheData1 : cacheData.getList()) {
                                if (cacheData1 != null && listResponse.getResid() != 0
                                        && cacheData1.getIdc_list() != null && !cacheData1.getIdc_list().isEmpty()
                                        && listResponse.getResid() == cacheData1.getResid()) {
                                    for (SpeedListRes.IdcListResponse listResponse1 : listResponse.getIdc_list()) {
                                        if (listResponse1 == null) {
                                            continue;
                                        }
                                        // The group id is stamped on each non-null node as a
                                        // string, even if no cached node matches.
                                        listResponse1.setResId(listResponse.getResid() + "");
                                        for (SpeedListRes.IdcListResponse cacheData2 : cacheData1.getIdc_list()) {
                                            // If the cached list holds the same idc_id more than
                                            // once, the last match wins.
                                            if (listResponse1.getIdc_id() == cacheData2.getIdc_id()) {
                                                listResponse1.setDelay(cacheData2.getDelay());
                                                listResponse1.setNetFluctuate(cacheData2.getNetFluctuate());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The saved JSON holds the merged values, so measured delays carry over into the next
            // response.
            viewRef.get().showSpeedResult(res);
            // 保存本地
            AppCache.saveCache("key_latency_data", GsonHelper.getGson().toJson(res));
            if (res.getExtra() != null) {
                // Extra data is written only when present; otherwise the previously saved extra
                // stays in the cache.
                AppCache.saveCache("key_latency_extra", GsonHelper.getGson().toJson(res.getExtra()));
            }
        }
    }

    /**
     * 关闭loading
     */
    private void dismissLoading() {
        // isShowing makes repeat calls harmless, for example when both onNext and a later dismiss
        // run.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 标记默认选中节点
     *
     * @param chooseList 服务端返回的选中节点
     */
    private void markDefaultIdc(List<SpeedSetRes.ListResponse> chooseList) {
        // With no chosen nodes, no defaults are marked and only the cached latency is reapplied.
        if (chooseList == null || chooseList.size() == 0) {
            applyCachedLatency();
            return;
        }
        List<SpeedListRes.ListResponse> speedList = viewRef.get().getSpeedList();
        // Returns without reapplying cached latency, so the view is not refreshed in this case.
        if (speedList == null) {
            return;
        }
        for (SpeedSetRes.ListResponse choose : chooseList) {
            for (SpeedListRes.ListResponse speed : speedList) {
                // The view's own list objects are changed in place, so the flags show up the next
                // time the view draws that list.
                if (choose.getResid() == speed.getResid()) {
                    if (speed.getIdc_list() == null) {
                        continue;
                    }
                    for (SpeedListRes.IdcListResponse idcListResponse : speed.getIdc_list()) {
                        // Both ids are compared by their string form. The break stops after the
                        // first matching node, so each chosen entry marks at most one node per
                        // group. Flags that are already set are never cleared here.
                        if (String.valueOf(idcListResponse.getIdc_id()).equals(String.valueOf(choose.getSelect_idc()))) {
                            idcListResponse.set_default(true);
                            break;
                        }
                    }
                }
            }
        }
        applyCachedLatency();
    }


    /**
     * 从缓存中读取延迟数据，并刷新界面列表
     */
    private void applyCachedLatency() {
        // Every early return in this method leaves the view's list unchanged and not redrawn.
        if (!isViewAttached()) {
            return;
        }
        String latencyData = AppCache.getCacheString("key_latency_data");
        SpeedListRes cachedRes = null;
        if (!TextUtils.isEmpty(latencyData)) {
            cachedRes = GsonHelper.getGson().fromJson(latencyData, SpeedListRes.class);
        }
        if (cachedRes == null) {
            return;
        }
        if (cachedRes.getList() == null || cachedRes.getList().isEmpty()) {
            return;
        }

        List<SpeedListRes.ListResponse> originRes = viewRef.get().getSpeedList();
        if (originRes == null) {
            return;
        }
        // For each node of each current group, cached groups are scanned from the end. Walking
        // backwards lets a cached group be removed at index j without skipping the next one.
        for (SpeedListRes.ListResponse originListResponse : originRes) {
            if (originListResponse.getIdc_list() == null) {
                continue;
            }
            for (SpeedListRes.IdcListResponse originIdcListResponse : originListResponse.getIdc_list()) {
                for (int j = cachedRes.getList().size() - 1; j >= 0; j--) {
                    SpeedListRes.ListResponse cachedListResponse = cachedRes.getList().get(j);
                    if (cachedListResponse == null || cachedListResponse.getIdc_list() == null || cachedListResponse.getIdc_list().size() == 0) {
                        continue;
                    }
                    if (cachedListResponse.getResid() == originListResponse.getResid()) {
                        int idcSize = cachedListResponse.getIdc_list().size();
                        for (int k = 0; k < idcSize; k++) {
                            SpeedListRes.IdcListResponse cachedIdcListResponse = cachedListResponse.getIdc_list().get(k);
                            // Each node with the same idc_id gets the cached delay, fluctuation
                            // and the group id as a string.
                            if (cachedIdcListResponse.getIdc_id() == originIdcListResponse.getIdc_id()) {
                                originIdcListResponse.setDelay(cachedIdcListResponse.getDelay());
                                originIdcListResponse.setNetFluctuate(cachedIdcListResponse.getNetFluctuate());
                                originIdcListResponse.setResId(String.valueOf(originListResponse.getResid()));
                            }
                        }
                        // The identity check is true only while the current group's last node is
                        // handled. The matched cached group is then removed, so a later current
                        // group with the same resid cannot take values from it. Only the local
                        // copy parsed from the cache shrinks, not the stored JSON.
                        if (originIdcListResponse == originListResponse.getIdc_list().get(originListResponse.getIdc_list().size() - 1)) {
                            cachedRes.getList().remove(cachedListResponse);
                        }
                    }
                }
            }
        }
        // The same list object the view returned is passed back after being changed in place.
        viewRef.get().showSpeedList(originRes);
    }

    /**
     * 页面是否仍然存在
     */
    @Override
    public boolean isViewAttached() {
        // False once the view has been garbage collected, since only a weak reference holds it.
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * 按延迟分组排序：不超过minDelay、不超过maxDelay、更高延迟、无延迟数据
     */
    @Override
    public List<SpeedListRes.ListResponse> buildSpeedList(List<SpeedListRes.ListResponse> originData, int minDelay, int maxDelay) {
        // An empty input gives a new empty list, not the original one.
        if (originData == null || originData.size() == 0) {
            return new ArrayList<>();
        }
        // A zero threshold turns banding off and returns the input unsorted.
        if (minDelay == 0 || maxDelay == 0) {
            return originData;
        }
        // With minDelay 50 and maxDelay 100, delays "30", "80", "150" and "" go into the min, max,
        // above-max and no-value bands, in that order. Each band is sorted by the node type's
        // natural ordering before it is appended.
        for (int i = 0; i < originData.size(); i++) {
            SpeedListRes.ListResponse response = originData.get(i);
            List<SpeedListRes.IdcListResponse> lTemp = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> lBetweenMin = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> lBetweenMax = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> lUpMax = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> lNoValue = new ArrayList<>();
            if (response.getIdc_list() != null) {
                for (SpeedListRes.IdcListResponse idcListResponse : response.getIdc_list()) {
                    // Null nodes are dropped from the rebuilt list.
                    if (idcListResponse == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(idcListResponse.getDelay())) {
                        lNoValue.add(idcListResponse);
                    } else {
                        // A non-numeric delay string makes parseInt throw NumberFormatException
                        // out of this method.
                        int delay = Integer.parseInt(idcListResponse.getDelay());
                        if (delay <= minDelay) {
                            lBetweenMin.add(idcListResponse);
                        } else if (delay <= maxDelay) {
                            lBetweenMax.add(idcListResponse);
                        } else {
                            lUpMax.add(idcListResponse);
                        }
                    }
                }
            }
            if (lBetweenMin.size() > 0) {
                Collections.sort(lBetweenMin);
                lTemp.addAll(lBetweenMin);
            }
            if (lBetweenMax.size() > 0) {
                Collections.sort(lBetweenMax);
                lTemp.addAll(lBetweenMax);
            }
            if (lUpMax.size() > 0) {
                Collections.sort(lUpMax);
                lTemp.addAll(lUpMax);
            }
            if (lNoValue.size() > 0) {
                Collections.sort(lNoValue);
                lTemp.addAll(lNoValue);
            }
            // Each group's node list is replaced, so the returned list is the caller's list
            // changed in place.
            response.setIdc_list(lTemp);
        }
        return originData;
    }


    @Override
    public void uploadUsableIdcList(boolean autoChoose, boolean needReLoad) {
        // With no usable nodes from the speed test, nothing is uploaded and the view is not
        // touched.
        List<SpeedListRes.ListResponse> chooseList = SpeedTestRx.Companion.getUsableIdcList();
        if (chooseList == null || chooseList.size() == 0) {
            return;
        }
        AppLog.logDebug("BY000", "TestServerPresenter - upload");
        HashMap<String, String> map = new HashMap<>(3);
        // The auto-choose flag is sent as "1" or "0", and the node list as JSON.
        map.put("is_auto", autoChoose ? "1" : "0");
        map.put("idc_data", GsonHelper.getGson().toJson(chooseList));
        map.put("param_pub", PartnerManager.buildPartnerParamString());
        disposables.add(RxResponseUtil.subscribeResponse(bcApi.speedSet(map)
                , new CommonSubscriber<ApiResult<SpeedSetRes>>() {
                    @Override
                    public void onNext(@NonNull ApiResult<SpeedSetRes> result) {
                        // markDefaultIdc already reapplies cached latency. A reload, if requested,
                        // runs without the loading dialog.
                        if (result.requireValue() != null && result.requireValue().getList() != null) {
                            markDefaultIdc(result.requireValue().getList());
                            if (needReLoad) {
                                requestSpeedList(false);
                            }
                        } else {
                            applyCachedLatency();
                        }
                    }

                    @Override
                    protected void handleResultCodeException(GatewayApiException e) {
                        super.handleResultCodeException(e);
                        // Result-code errors from the gateway still refresh the list from the
                        // cache. Other errors go only through the default handling.
                        applyCachedLatency();
                    }
                }));
    }

    /**
     * 获取字符串资源，页面不存在时返回空串
     *
     * @param id 字符串资源id
     * @return 字符串
     */
    private String getResString(int id) {
        // Returns an empty string when the page is gone, so callers avoid a null context.
        if (isViewAttached()) {
            return viewRef.get().getContext().getString(id);
        } else {
            return "";
        }
    }

}
