/*
 * Loads the "my goods" list: the caller builds the query map, loadMyGoods forwards it to the API,
 * and a 200 response is shown through showMyGoods.
 */
package com.lornelia.cloud.app.expandmall.presenter;

import com.lornelia.cloud.app.expandmall.contract.ExpandMyGoodsContract;
import com.lornelia.cloud.bean.ExpandMyGoodBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.Map;

import io.reactivex.annotations.NonNull;

public class ExpandMyGoodsPresenter extends BasePresenter<ExpandMyGoodsContract.View> implements ExpandMyGoodsContract.Presenter {

    @Override
    public void loadMyGoods(Map<String, String> map) {
        addSubscribe(getBusinessCenterApi().getExpandMyGoods(map), new CommonSubscriber<ApiResult<ExpandMyGoodBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<ExpandMyGoodBean> response) {
                // If the view is gone or the status is not 200, the response is dropped without
                // any message.
                if(view != null && response.getStatus() == 200){
                    view.showMyGoods(response.requireValue());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                // After base handling, the error message is toasted when one is present; the view
                // is left unchanged.
                super.handleCommonErrRes(res);
                if (res != null) {
                    ToastUtil.show(res.getMsg());
                }
            }
        });
    }
}
