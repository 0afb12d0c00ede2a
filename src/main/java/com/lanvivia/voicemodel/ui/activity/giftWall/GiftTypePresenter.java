/*
 * Requests the gifts of one gift type for a user and passes the list to the attached view. The
 * list reaches the view only when the response code is 100.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.GiftTypeInfo;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.List;

public class GiftTypePresenter extends RxPresenter<GiftTypeContract.View> {

    public void loadGiftDetail(int typeId, int uid, String user_name) {
        subscribeRequest(api.getGiftDetail(typeId, uid, user_name), new CommonSubscriber<RespResult<List<GiftTypeInfo>>>() {
            @Override
            public void onNext(RespResult<List<GiftTypeInfo>> listRespResult) {
                // The uid argument is what fills the view's tab parameter. The list goes through
                // exactly as getIncludeNull returns it.
                if (listRespResult.getCode() == 100 & view != null) {
                    view.showGifts(uid, listRespResult.getIncludeNull());
                }
            }
        });
    }
}
