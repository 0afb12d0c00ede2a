/*
 * Sends save and delete requests for a card and reports the outcome to the bound view. saveCard
 * serves both new and edited cards, and the params map the activity builds decides which.
 */
package com.lanvivia.voicemodel.ui.activity.card;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.ToastUtil;

import java.util.Map;

public class GangUpCardPresenter extends RxPresenter<GangUpCardContract.GangUpCardView> {

    public void saveCard(Map<String, String> params) {
        subscribeRequest(api.addEdit(params), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> respResult) {
                // A response code of 100 counts as success; any other code shows the server's
                // message. view is checked for null because the reply arrives asynchronously and
                // the field may be null by then.
                if (respResult.getCode() == 100){
                    if (view != null){
                        view.onAddSuccess();
                    }
                }else {
                    ToastUtil.show(respResult.getMessage());
                }
            }
        });
    }

    public void deleteCard(int cardId) {
        subscribeRequest(api.deleteCard(cardId), new CommonSubscriber<RespResult<Object>>() {
            @Override
            public void onNext(RespResult<Object> respResult) {
                if (respResult.getCode() == 100){
                    if (view != null){
                        view.onDeleteSuccess();
                    }
                }else {
                    ToastUtil.show(respResult.getMessage());
                }
            }
        });
    }
}
