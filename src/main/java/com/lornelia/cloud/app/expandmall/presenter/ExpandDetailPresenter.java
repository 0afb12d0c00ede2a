/*
 * Carries out the goods-detail screen's network work: each method sends one business-center API
 * request through addSubscribe and hands the outcome to the view. buyExpand2 and startGame2 report
 * a boolean to a present view, false both on a non-200 status and on the error path, while
 * getExpandDetail calls back only on success. Every callback checks view for null first, so a
 * response that arrives after the view is gone is dropped.
 */
package com.lornelia.cloud.app.expandmall.presenter;

import com.lornelia.cloud.app.expandmall.contract.ExpandDetailContract;
import com.lornelia.cloud.bean.ExpandDetailBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.base.BasePresenter;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.util.PartnerManager;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.annotations.NonNull;

public class ExpandDetailPresenter extends BasePresenter<ExpandDetailContract.View> implements ExpandDetailContract.Presenter {
    @Override
    public void buyExpand2(String goods_id) {
        Map<String, String> map = new HashMap<>(2);
        map.put("goods_id",goods_id);
        map.put("param_pub", PartnerManager.buildPartnerParamString());
        addSubscribe(getBusinessCenterApi().buyExpand(map), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> response) {
                if(view == null){ return;}
                // A non-200 status shows the server's message before the view is told the purchase
                // failed.
                if (response.getStatus() != 200) {
                    ToastUtil.show(response.getMessage());
                }
                view.onBuyResult(response.getStatus() == 200);
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                // Base error handling runs first; the message toast appears even when the view is
                // null, but the false result reaches only a view that is still present.
                super.handleCommonErrRes(res);
                if (res != null) {
                    ToastUtil.show(res.getMsg());
                }
                if (view == null) {
                    return;
                }
                view.onBuyResult(false);
            }
        });
    }

    @Override
    public void getExpandDetail(String goods_id) {

        addSubscribe(getBusinessCenterApi().getExpandDetail(goods_id), new CommonSubscriber<ApiResult<ExpandDetailBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<ExpandDetailBean> response) {
                // Responses with any status other than 200 are dropped silently here, with no
                // toast and no view call.
                if(view != null && response.getStatus() == 200){
                    view.showExpandDetail(response.requireValue());
                }
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (res != null) {
                    ToastUtil.show(res.getMsg());
                }
            }
        });
    }

    @Override
    public void startGame2(String goods_id, String is_open) {
        Map<String, String> map = new HashMap<>(2);
        map.put("goods_id",goods_id);
        map.put("is_open",is_open);
        addSubscribe(getBusinessCenterApi().startGame(map), new CommonSubscriber<ApiResult<Object>>() {
            @Override
            public void onNext(@NonNull ApiResult<Object> response) {
                if(view == null){ return;}
                // Unlike buyExpand2, a non-200 status is reported as false without showing the
                // server's message.
                view.onStartGameResult(response.getStatus() == 200);
            }

            @Override
            protected void handleCommonErrRes(CommonErrRes res) {
                super.handleCommonErrRes(res);
                if (res != null) {
                    ToastUtil.show(res.getMsg());
                }
                if (view == null) {
                    return;
                }
                view.onStartGameResult(false);
            }
        });
    }
}
