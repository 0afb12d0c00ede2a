/*
 * Declares the fill-in step's requests: city data, form submission as a string map, image upload
 * from local files, and recharge status.
 */
package com.lornelia.cloud.app.cancellationaccount.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationSubmitBean;
import com.lornelia.cloud.app.cancellationaccount.bean.CityBean;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface SubmitContract {
    /**
     * Each request reports back through the matching View method. showCityInfo may be called with
     * null.
     */
    interface Presenter {
        void getCityInfo();
        void submitCancellation(Map<String, String> paramMap);
        void uploadImages(List<File> imgList);
        void loadRechargeInfo();
    }

    interface View extends BaseView {
        void showCityInfo(CityBean body);
        void showSubmitResult(CancellationSubmitBean body);
        /**
         * Receives the URL strings returned by the server, in the order of the response list, not
         * the local files.
         */
        void showUploadedImages(List<String> images);
        /**
         * Carries the server's is_recharge flag as a boolean.
         */
        void showRechargeStatus(boolean isRecharge);
    }
}
