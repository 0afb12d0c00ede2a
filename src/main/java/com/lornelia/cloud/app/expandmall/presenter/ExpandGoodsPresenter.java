/*
 * Loads the filtered expand-goods list: loadGoods passes the caller's query map unchanged to the
 * goods-list API and shows the result in the view.
 */
package com.lornelia.cloud.app.expandmall.presenter;

import com.lornelia.cloud.app.expandmall.contract.ExpandGoodsContract;
import com.lornelia.cloud.bean.ExpandGoodsBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.Map;

import io.reactivex.annotations.NonNull;

public class ExpandGoodsPresenter extends BasePresenter<ExpandGoodsContract.View> implements ExpandGoodsContract.Presenter {
    @Override
    public void loadGoods(Map<String, String> map) {
        addSubscribe(getBusinessCenterApi().getExpandGoodsList(map), new CommonSubscriber<ApiResult<ExpandGoodsBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<ExpandGoodsBean> response) {
                // Only a 200 status with a view still present reaches showGoods; any other status
                // is ignored without feedback.
                if(view != null && response.getStatus() == 200){
                    view.showGoods(response.requireValue());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                // Base error handling runs before the error message is toasted; the view is not
                // told about the failure.
                super.handleCommonErrRes(res);
                if (res != null) {
                    ToastUtil.show(res.getMsg());
                }
            }
        });
    }
}
