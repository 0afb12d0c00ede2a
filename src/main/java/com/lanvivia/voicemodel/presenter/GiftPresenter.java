/*
 * Each method sends one request through subscribeRequest and passes the data to the view only when
 * the code is 100 and a view is attached. Any other code, or a detached view, drops the answer and
 * the view gets no notice.
 */
package com.lanvivia.voicemodel.presenter;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.contract.GiftContract;
import com.lanvivia.voicemodel.model.UserGiftInfo;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.ArrayList;

/**
 * Loads a user's owned gifts, and the gifts not owned yet page by page.
 */
public class GiftPresenter extends RxPresenter<GiftContract.View> {

    public void getGiftList(String uid) {
        subscribeRequest(api.getOwnedGifts(uid), new CommonSubscriber<RespResult<ArrayList<UserGiftInfo>>>() {
            @Override
            public void onNext(RespResult<ArrayList<UserGiftInfo>> result) {
                // The owned list is passed as it came and may be null.
                if (result.getCode() == 100 && view != null) {
                    view.showGift(result.getIncludeNull());
                }
            }
        });
    }

    public void getUnOwnedGifts(String uid, int page, int size) {
        subscribeRequest(api.getUnOwnedGifts(uid, page, size), new CommonSubscriber<RespResult<UserGiftInfo.Page>>() {
            @Override
            public void onNext(RespResult<UserGiftInfo.Page> result) {
                // The page is null-checked before it is unpacked; its list and the total of all
                // unowned gifts reach the view as two separate arguments.
                if (result.getCode() == 100 && view != null && result.getIncludeNull() != null) {
                    view.onGetUnOwnedGiftResult(result.getIncludeNull().getData(), result.getIncludeNull().getTotal());
                }
            }
        });
    }
}
