package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.GiftContract;
import com.lanvivia.voicemodel.model.GiftInfo2;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.ArrayList;

/**
 * Loads a user's owned gifts, and the gifts not owned yet page by page.
 */
public class GiftPresenter extends RxPresenter<GiftContract.View> {

    public void getGiftList(String uid) {
        subscribeRequest(api.getOwnedGifts(uid), new CommonSubscriber<RespResult<ArrayList<GiftInfo2>>>() {
            @Override
            public void onNext(RespResult<ArrayList<GiftInfo2>> result) {
                if (result.getCode() == 100 && view != null) {
                    view.showGift(result.getIncludeNull());
                }
            }
        });
    }

    public void getUnOwnedGifts(String uid, int page, int size) {
        subscribeRequest(api.getUnOwnedGifts(uid, page, size), new CommonSubscriber<RespResult<GiftInfo2.Page>>() {
            @Override
            public void onNext(RespResult<GiftInfo2.Page> result) {
                if (result.getCode() == 100 && view != null && result.getIncludeNull() != null) {
                    view.onGetUnOwnedGiftResult(result.getIncludeNull().getData(), result.getIncludeNull().getTotal());
                }
            }
        });
    }
}
