/*
 * Sends a ConvertModel built from the given amount. On response code 100 it calls convertResult
 * with 0. Any other code only shows the server message, so the view gets no result callback when
 * the conversion fails.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ConvertMoneyContract;
import com.lanvivia.voicemodel.model.ConvertModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class ConvertMoneyPresenter extends RxPresenter<ConvertMoneyContract.View> implements ConvertMoneyContract.Presenter {

    @Override
    public void convertMoney(int money) {
        subscribeAction(api.convertMoney(new ConvertModel(money)), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                if (objectRespResult.getCode() == 100) {
                    view.convertResult(0);
                } else {
                    ToastUtil.show(objectRespResult.getMessage());
                }
            }
        });
    }
}
