/*
 * Sends a ConvertModel built from the given yundou amount and reports the outcome to the view as a
 * boolean: true for response code 100, false for anything else.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ConvertYundouContract;
import com.lanvivia.voicemodel.model.ConvertModel;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class ConvertYundouPresenter extends RxPresenter<ConvertYundouContract.View> implements ConvertYundouContract.Presenter {

    @Override
    public void convertYundou(int yundou) {
        subscribeAction(api.convertYundou(new ConvertModel(yundou)), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                if (objectRespResult.getCode() == 100) {
                    view.convertResult(true);
                } else {
                    // Unlike the money conversion, a failure is also reported to the view, before
                    // the server message is toasted.
                    view.convertResult(false);
                    ToastUtil.show(objectRespResult.getMessage());
                }
            }
        });
    }
}
