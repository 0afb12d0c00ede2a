package com.lornelia.cloud.api.idc;

import com.lornelia.cloud.api.callback.SelectedIdcCallback;
import com.lornelia.cloud.api.callback.TestDelayCallback;
import com.lornelia.cloud.api.listener.OnGetTestServerListListener;
import com.lornelia.cloud.api.listener.OnUploadUseableListener;
import com.lornelia.cloud.api.testserver.TestServerApi;
import com.lornelia.cloud.app.testserver.bean.SelectedIdcData;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.mode.ApiResponse;

import java.util.List;

import retrofit2.Call;

/**
 * Server (idc) choice of the service page: loads the servers to speed-test and submits the ones
 * the test found usable. The requests are TestServerApi's; the results go to the page's callbacks.
 */
public class IdcApi {

    private final TestServerApi testServerApi = new TestServerApi();

    /**
     * @param toConnect whether the page connects once the servers are tested (not sent, only kept
     *                  by the page)
     */
    public Call queryIdc(String productCode, boolean toConnect, final TestDelayCallback callback) {
        return testServerApi.doGetTestServerList(productCode, false, new OnGetTestServerListListener() {
            @Override
            public void onSuccess(TestServerDelayData testServerDelayData, boolean isCache) {
                if (callback != null) {
                    callback.onSuccess(testServerDelayData, !isCache);
                }
            }

            @Override
            public void onFail(boolean isNet, String msg) {
                if (callback != null) {
                    callback.onError(isNet, msg);
                }
            }
        });
    }

    /**
     * Submits the usable servers as chosen by the user (not automatic).
     *
     * @param isNewUI handed back to the callback, for the page layout that asked
     */
    public Call submitIdc(final String productCode, List<UseableIdc> idcData, final boolean toConnect, final boolean isNewUI,
                          final SelectedIdcCallback callback) {
        return testServerApi.doUploadUseableIdcList(productCode, idcData, false, false, new OnUploadUseableListener() {
            @Override
            public void onSuccess(ApiResponse<List<SelectedIdcData>> response, String remoteIp, boolean isEnterPr, boolean isAdaption) {
                if (callback != null) {
                    callback.onResponse(response, productCode, toConnect, isNewUI);
                }
            }

            @Override
            public void onFail(boolean isLoginStatus, String msg) {
                if (callback != null) {
                    callback.onError(true, msg);
                }
            }
        });
    }
}
