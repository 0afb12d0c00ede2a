/*
 * Declares the view and presenter pair for the complaint screen: the presenter submits a
 * replacement request, uploads images and fetches recharge status, and each result reaches the
 * view through the matching method.
 */
package com.lornelia.cloud.app.bindphone.contract;

import com.lornelia.cloud.mvp.view.BaseView;
import java.io.File;
import java.util.List;
import java.util.Map;

public interface ComplaintContract {
    interface ComplaintView extends BaseView {
        void showRechargeStatus(boolean isRecharged);
        void showSubmitSuccess();

        /**
         * 显示上传后的图片
         * @param paths 上传后的图片地址
         */
        void showUploadedImages(List<String> paths);
    }

    interface ComplaintPresenter {
        void submitReplacement(Map<String, String> param);

        /**
         * 上传图片
         */
        void uploadImages(List<File> files);

        /**
         * 获取是否充值
         */
        void fetchRechargeInfo();
    }
}
