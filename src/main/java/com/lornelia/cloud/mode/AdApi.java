package com.lornelia.cloud.mode;

import com.lornelia.cloud.mode.callback.AdListener;
import com.lornelia.cloud.mode.listener.CommonCallback;

import java.util.List;

import retrofit2.Call;

/**
 * Loads the ads of a page position through the banner interface.
 */
public class AdApi {

    /**
     * @param position    page of the ads (BannerInfoApi.POSITION_*)
     * @param adType      ad type (BannerInfoApi.AD_TYPE_*)
     * @param serviceCode service the page shows, may be empty
     * @return the call, so the caller can cancel it
     */
    public static Call loadAd(String position, String adType, String serviceCode, final AdListener listener) {
        return BannerInfoApi.getBannerInfo(position, adType, serviceCode, new CommonCallback() {
            @Override
            public void onSuccess(Object result) {
                if (listener != null) {
                    listener.onObject(result);
                }
            }

            @Override
            public void onSuccess(List result) {
                if (listener != null) {
                    listener.onList(result);
                }
            }

            @Override
            public void onFail(String result) {
                if (listener != null) {
                    listener.onError(result);
                }
            }
        });
    }
}
