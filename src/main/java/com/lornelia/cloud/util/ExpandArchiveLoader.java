/*
 * Loads a game's extension archive data and hands it to a one-method callback. When the stored
 * EXPAND_GLOBAL_IS_OPEN flag is false, it answers null at once with no request. Otherwise it calls
 * the business center API through the shared response pipeline. It passes the value on for status
 * 200, and null for any other status or for a common error.
 */
package com.lornelia.cloud.util;

import com.lornelia.cloud.bean.ExpandArchiveBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.BusinessCenterApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lanvivia.voicemodel.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class ExpandArchiveLoader {

    public static void fetchExpandArchive(String gameId, ExpandArchiveCallback callback) {
        boolean isLoad = SpUtils.getValue("EXPAND_GLOBAL_IS_OPEN", false);
        if(!isLoad) {
            callback.onExpandArchiveLoaded(null);
        } else {
            BusinessCenterApi api = ApiFactory.createApi(BusinessCenterApi.businessCenterBaseUrl, BusinessCenterApi.class);
            RxResponseUtil.subscribeResponse(api.loadGameExpandList(gameId), new CommonSubscriber<ApiResult<ExpandArchiveBean>>(){
                @Override
                public void onNext(@NonNull ApiResult<ExpandArchiveBean> result) {
                    // A null result and a non-200 status are treated alike, so requireValue is
                    // reached only for status 200.
                    if(result == null || result.getStatus() != 200) {
                        callback.onExpandArchiveLoaded(null);
                    } else {
                        callback.onExpandArchiveLoaded(result.requireValue());
                    }
                }

                @Override
                protected void handleCommonErrRes(CommonErrRes res) {
                    super.handleCommonErrRes(res);
                    if(res != null) {
                        ToastUtil.show(res.getMsg());
                    }
                    // The callback still gets null when res is null, so the caller hears back on
                    // this error path even without a message to show.
                    callback.onExpandArchiveLoaded(null);
                }
            });
        }
    }

    public interface ExpandArchiveCallback{
        void onExpandArchiveLoaded(ExpandArchiveBean bean);
    }
}
