/*
 * Loads the IDC list for a resource, copies the latencies cached from earlier tests onto it,
 * caches it again and pushes it to the view. It also sends IDC switch requests and uploads usable
 * speed-test results. After an upload it marks the returned default IDCs and merges cached latency
 * into the view's list, and it can also reload the list. Every request goes into one
 * CompositeDisposable that onDestroy disposes. The view is held weakly so the presenter does not
 * keep a closed popup alive. The cache lives in AppCache under key_latency_data (whole list) and
 * key_latency_extra.
 */
package com.lornelia.cloud.wiget.speedtest;

import android.text.TextUtils;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connection.BcApi;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.speedtest.SpeedTestRx;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.cloud.data.io.connection.SpeedSetRes;
import com.lornelia.cloud.error.ApiErrorException;
import com.lornelia.cloud.error.GatewayApiException;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 服务器测速列表
 */
public class SpeedTestPresenter implements SpeedTestContract.Presenter {

    /**
     * Weak so a closed view can be collected; every callback reads it through get().
     */
    private final WeakReference<SpeedTestContract.View> viewRef;//弱引用
    /**
     * Every request subscription is added here so onDestroy can cancel them all together.
     */
    private final CompositeDisposable disposables;
    private final BcApi api;

    public SpeedTestPresenter(SpeedTestContract.View view) {
        viewRef = new WeakReference<>(view);
        // Registers with the view before anything else, so the view can call the presenter as soon
        // as construction returns.
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        api = ApiProvider.INSTANCE.getBcApi();
    }


    @Override
    public void onDestroy() {
        // After dispose, RxJava's CompositeDisposable disposes anything added later at once, so
        // requests made after destruction do not run their callbacks.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * 把缓存的延时数据合并到当前列表
     */
    private void mergeCachedLatency() {
        if (!isViewAttached()) {
            return;
        }
        // Stops when there is no cached list or when the cached list has no areas.
        SpeedListRes loCache = null;
        String cacheStr = AppCache.getCacheString("key_latency_data");
        if (!TextUtils.isEmpty(cacheStr)) {
            loCache = GsonHelper.getGson().fromJson(cacheStr, SpeedListRes.class);
        }
        if (loCache == null || loCache.getList() == null || loCache.getList().isEmpty()) {
            return;
        }

        List<SpeedListRes.ListResponse> list = viewRef.get().getServerList();
        if (list == null)
            return;
        // For each IDC in the view's list, cached areas are scanned from the end. On the same
        // resid and idc_id, the cached delay and fluctuation are copied and resId is stamped.
        // Example: view area 5 holds IDC 12, and cached area 5 has IDC 12 with delay "40"; the
        // view's IDC then gets delay "40".
        for (SpeedListRes.ListResponse response : list) {
            if (response.getIdc_list() != null) {
                for (SpeedListRes.IdcListResponse idcList : response.getIdc_list()) {
                    for (int ri = loCache.getList().size() - 1; ri >= 0; ri--) {
                        SpeedListRes.ListResponse listResponse = loCache.getList().get(ri);
                        if (listResponse == null || listResponse.getIdc_list() == null || listResponse.getIdc_list().size() == 0) {
                            continue;
                        }
                        if (listResponse.getResid() == (response.getResid())) {
                            int size = listResponse.getIdc_list().size();

                            for (int i = 0; i < size; i++) {
                                SpeedListRes.IdcListResponse orginalIdcResponse = listResponse.getIdc_list().get(i);
                                if (orginalIdcResponse.getIdc_id() == idcList.getIdc_id()) {
                                    idcList.setDelay(orginalIdcResponse.getDelay());//缓存的delay
                                    idcList.setNetFluctuate(orginalIdcResponse.getNetFluctuate());
                                    idcList.setResId(String.valueOf(response.getResid()));
                                }
                            }
                            // When the area's last IDC has been handled, the matching cache area
                            // is removed so later areas skip it; scanning backwards keeps the
                            // index valid after the removal.
                            if (idcList == response.getIdc_list().get(response.getIdc_list().size() - 1)) {
                                loCache.getList().remove(listResponse);
                            }
                        }
                    }
                }
            }
        }
        // Returns the merged list to the view.
        viewRef.get().showIdcList(list);
    }

    /**
     * 请求服务器列表
     *
     * @param resid 资源id
     */
    @Override
    public void requestSpeedList(String resid) {
        // Only a non-null value is used. Errors are left to CommonSubscriber's default handling.
        disposables.add(RxResponseUtil.subscribeResponse(api.speedList(resid, PartnerManager.buildPartnerParamString()), new CommonSubscriber<ApiResult<SpeedListRes>>() {
            @Override
            public void onNext(@NonNull ApiResult<SpeedListRes> response) {
                String s = "onNext: " + response.getStatus();
                if (response.requireValue() != null) {
                    saveSpeedList(response.requireValue());
                }
            }
        }));
    }

    /**
     * Copies cached delay and fluctuation onto IDCs of the fresh list that share a resid and an
     * idc_id, and stamps each IDC of a matched area with that resid. It then shows the list and
     * overwrites the cache with it. Areas with resid 0 or no IDCs are skipped. Example: cached
     * area 3 has IDC 7 at "55" and the fresh list also has area 3 with IDC 7; that fresh IDC shows
     * "55".
     */
    private void saveSpeedList(SpeedListRes requireValue) {
        if (requireValue == null || requireValue.getList() == null) {
            return;
        }
        String cacheStr = AppCache.getCacheString("key_latency_data");
        if (!TextUtils.isEmpty(cacheStr)) {
            SpeedListRes res = GsonHelper.getGson().fromJson(cacheStr, SpeedListRes.class);
            if (res != null && res.getList() != null) {
                for (SpeedListRes.ListResponse listResponse : requireValue.getList()) {
                    if (listResponse == null || listResponse.getResid() == 0) {
                        continue;
                    }
                    if (listResponse.getIdc_list() == null || listResponse.getIdc_list().isEmpty()) {
                        continue;
                    }
                    for (SpeedListRes.ListResponse sublistResponse : res.getList()) {
                        if (sublistResponse == null || listResponse.getResid() == 0) {
                            continue;
                        }
                        if (sublistResponse.getIdc_list() == null || sublistResponse.getIdc_list().isEmpty()) {
                            continue;
                        }
                        if (listResponse.getResid()==(sublistResponse.getResid())) {
                            for (SpeedListRes.IdcListResponse response : listResponse.getIdc_list()) {
                                if (response == null) {
                                    continue;
                                }
                                response.setResId(listResponse.getResid() + "");
                                for (SpeedListRes.IdcListResponse subresponse : sublistResponse.getIdc_list()) {
                                    if (response.getIdc_id() == subresponse.getIdc_id()) {
                                        response.setDelay(subresponse.getDelay());
                                        response.setNetFluctuate(subresponse.getNetFluctuate());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        //这里执行一次showServerList--->adapter.setNewData(p.getList().get(0).getIdc_list());
        viewRef.get().showServerList(requireValue);
        // Saved after the merge, so the next load still finds delays that the server list did not
        // carry.
        AppCache.saveCache("key_latency_data", GsonHelper.getGson().toJson(requireValue));//存到sp
        // Extra is written only when the server sent one; otherwise the earlier stored value
        // stays.
        if (requireValue.getExtra() != null) {//存到sp key_latency_extra
            AppCache.saveCache("key_latency_extra", GsonHelper.getGson().toJson(requireValue.getExtra()));
        }
    }



    /**
     * Reorders each area's IDCs into bands: delay at or below value1, then at or below value2,
     * then higher, then those with no delay. Each band is sorted in the IDCs' natural (Comparable)
     * order, and null entries are dropped. The same list object is returned with its areas changed
     * in place. Example: with 50/100 and delays 120, 30, "", 80, the order becomes 30, 80, 120,
     * "".
     */
    @Override
    public List<SpeedListRes.ListResponse> sortIdcList(String resid, List<SpeedListRes.ListResponse> data, int value1, int value2) {
        // Null or empty input gives a new empty list rather than the argument.
        if (data == null || data.size() == 0) {
            return new ArrayList<>();
        }
        // A zero threshold turns sorting off and returns the input unchanged.
        if (value1 == 0 || value2 == 0) {
            return data;
        }

        for (int i = 0; i < data.size(); i++) {
            SpeedListRes.ListResponse idcThemeInfo = data.get(i);
            List<SpeedListRes.IdcListResponse> allTemp = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> idcLvTemp = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> idcMvTemp = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> idcHvTemp = new ArrayList<>();
            List<SpeedListRes.IdcListResponse> idcDelayNullTemp = new ArrayList<>();
            if (idcThemeInfo.getIdc_list() != null) {
                for (SpeedListRes.IdcListResponse idcInfo : idcThemeInfo.getIdc_list()) {
                    if (idcInfo == null) {
                        continue;
                    }
                    if (TextUtils.isEmpty(idcInfo.getDelay())) {
                        idcDelayNullTemp.add(idcInfo);
                        continue;
                    }
                    // Delays must be integer strings; any other text makes parseInt throw
                    // NumberFormatException.
                    int delay = Integer.parseInt(idcInfo.getDelay());
                    if (delay <= value1) {
                        idcLvTemp.add(idcInfo);
                    } else if (delay <= value2) {
                        idcMvTemp.add(idcInfo);
                    } else {
                        idcHvTemp.add(idcInfo);
                    }
                }
            }
            if (idcLvTemp.size() > 0) {
                Collections.sort(idcLvTemp);
                allTemp.addAll(idcLvTemp);
            }
            if (idcMvTemp.size() > 0) {
                Collections.sort(idcMvTemp);
                allTemp.addAll(idcMvTemp);
            }
            if (idcHvTemp.size() > 0) {
                Collections.sort(idcHvTemp);
                allTemp.addAll(idcHvTemp);
            }

            if (idcDelayNullTemp.size() > 0) {
                Collections.sort(idcDelayNullTemp);
                allTemp.addAll(idcDelayNullTemp);
            }
            // Replaces the area's list, so the caller sees the new order through its own objects.
            idcThemeInfo.setIdc_list(allTemp);

        }
        return data;
    }


    /**
     * 切换 IDC
     *
     * @param selectedData
     */
    @Override
    public void switchIdc(SelectedIdcData selectedData, int index) {
        if (!isViewAttached()) {
            return;
        }
        if (selectedData == null) {
            return;
        }
        // Checks the connection before any request is sent, and shows net_err instead when the
        // device is offline.
        if (viewRef.get() != null) {
            if (!NetworkUtil.isNetworkConnected(viewRef.get().getContext())) {
                viewRef.get().showToast(viewRef.get().getContext().getString(R.string.net_err));//断网
                return;
            }
        }

        // select_idc carries the SelectedIdcData as JSON, and param_pub the partner parameters.
        HashMap<String, String> map = new HashMap<>(3);
        map.put("select_idc", GsonHelper.getGson().toJson(selectedData));
        map.put("param_pub", PartnerManager.buildPartnerParamString());
        disposables.add(RxResponseUtil.subscribeResponse(api.singleSpeedSet(map), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> response) {
                // On success the view marks the tile at index as the default and shows the
                // server's message.
                viewRef.get().refreshItem(index);
                viewRef.get().showToast(response.getMessage());
            }

            @Override
            protected void handleResultCodeException(GatewayApiException e) {
                super.handleResultCodeException(e);
                ToastUtil.getInstance().show(e.getMessage());
            }

            @Override
            protected void handleApiErrorException(ApiErrorException e) {
                super.handleApiErrorException(e);
                ToastUtil.getInstance().show(e.getMessage());
            }

            @Override
            protected void handleGenericError(Throwable e) {
                super.handleGenericError(e);
            }
        }));
    }


    /**
     * 上报测速结果给服务器
     *
     * @param resid
     * @param isAuto
     * @param isd    是否重新请求新的服务器列表
     */
    @Override
    public void uploadSpeedSet(String resid, boolean isAuto, boolean isd) {
        // Only the usable IDCs collected by the speed test are sent; when there are none, nothing
        // is uploaded.
        List<?> selectedIdcs = SpeedTestRx.Companion.getUsableIdcList();
        if (selectedIdcs == null || selectedIdcs.size() == 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>(3);
        // is_auto is sent as "1" or "0", and idc_data as the usable list in JSON.
        map.put("is_auto", isAuto ? "1" : "0");
        map.put("idc_data", GsonHelper.getGson().toJson(selectedIdcs));
        map.put("param_pub", PartnerManager.buildPartnerParamString());
        disposables.add(RxResponseUtil.subscribeResponse(api.speedSet(map), new CommonSubscriber<ApiResult<SpeedSetRes>>() {
            @Override
            public void onNext(@NonNull ApiResult<SpeedSetRes> response) {
                // When the reply has a list, the chosen IDCs are marked default (which also merges
                // cached latency) and, if isd is set, the whole list is fetched again. Without a
                // list only the cached merge runs, as it also does after a gateway error.
                if (response.requireValue() != null && response.requireValue().getList() != null) {//这里有数据
                    markDefaultIdc(response.requireValue().getList());
                    if (isd) {
                        requestSpeedList(resid);//重新请求
                    }
                } else {//这里没数据就取缓存的
                    mergeCachedLatency();
                }
            }

            @Override
            protected void handleResultCodeException(GatewayApiException e) {
                super.handleResultCodeException(e);
                mergeCachedLatency();
            }
        }));
    }



    /**
     * 分区 IDC 设置为  默认
     *
     * @param list
     */
    private void markDefaultIdc(List<SpeedSetRes.ListResponse> list) {
        // An empty reply still merges cached latency into the view.
        if (list == null || list.size() == 0) {
            mergeCachedLatency();
            return;
        }
        List<SpeedListRes.ListResponse> serverList = viewRef.get().getServerList();
        if (serverList == null)
            return;
        // For each returned area, the view's area with the same resid gets its IDC whose id
        // matches select_idc marked default. Both ids are compared through String.valueOf. Only
        // the first match in an area is marked, and no other IDC's default flag is cleared.
        for (SpeedSetRes.ListResponse listResponse : list) {
            for (SpeedListRes.ListResponse viewListResponse : serverList) {
                if (listResponse.getResid() == viewListResponse.getResid() && viewListResponse.getIdc_list() != null) {
                    for (SpeedListRes.IdcListResponse findIdcResponse : viewListResponse.getIdc_list()) {
                        if (String.valueOf(findIdcResponse.getIdc_id()).equals(String.valueOf(listResponse.getSelect_idc()))) {
                            findIdcResponse.set_default(true);
                            break;
                        }
                    }
                }
            }
        }
        // The merge is the last step and passes the updated list to the view through showIdcList.
        mergeCachedLatency();
    }

    @Override
    public boolean isViewAttached() {
        // True while the view has not been collected.
        return viewRef != null && viewRef.get() != null;
    }
}
