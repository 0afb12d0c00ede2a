/*
 * Exchanges the given crystal amount, sent as the single map entry amount. It reports true to the
 * view only on response code 100, and false on any other code or on a stream error.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.ExchangeCrystalContract;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.HashMap;
import java.util.Map;

public class ExchangeCrystalPresenter extends RxPresenter<ExchangeCrystalContract.View> {


    public void exchangeCrystal(int crystal) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("amount", crystal);
        subscribeAction(api.exchangeCrystal(map), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onError(Throwable t) {
                // The default error handling runs first, then false is reported if a view is still
                // attached.
                super.onError(t);
                if (view == null) return;
                view.ExchangeResult(false);
            }

            @Override
            public void onNext(RespResult<Object> objectRespResult) {
                if (view == null) return;
                if (view != null && objectRespResult.getCode() == 100) {
                    view.ExchangeResult(true);
                } else {
                    view.ExchangeResult(false);
                }
            }
        });
    }
}
