package com.lornelia.cloud.mode;

import com.lornelia.cloud.mode.callback.SuspendListCallback;
import com.lornelia.cloud.mode.listener.CommonCallback;

import java.util.List;

import retrofit2.Call;

/**
 * Loads the floating (suspend) ads of a page through the banner interface.
 */
public class SuspendApi {

    /**
     * @param position    page of the ads (BannerInfoApi.POSITION_*)
     * @param adType      ad type (BannerInfoApi.AD_TYPE_*), "2" for floating ads
     * @param serviceCode service the page shows, may be empty
     * @return the call, so the caller can cancel it
     */
    public static Call requestList(String position, String adType, String serviceCode, final SuspendListCallback callback) {
        return BannerInfoApi.getBannerInfo(position, adType, serviceCode, new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.onOther(result);
                }
            }

            @Override
            public void onSuccess(List result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFail(String result) {
                if (callback != null) {
                    callback.onFailure(result);
                }
            }
        });
    }
}
