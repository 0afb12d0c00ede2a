/*
 * Loads the two parts of a user's gift wall, the per-category list and the overall summary, as two
 * separate requests. Each passes its result to the attached view only when the response code is
 * 100 and a view is present.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import com.lanvivia.voicemodel.base.RxPresenter;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.GiftWallModel;
import com.lanvivia.voicemodel.model.GiftWallTypeModel;
import com.lanvivia.voicemodel.net.response.RespResult;

import java.util.List;

public class GiftWallPresenter extends RxPresenter<GiftWallContract.View> {

    /**
     * Delivers the category list to showWallTypes exactly as getIncludeNull returns it. Other
     * codes leave the view untouched.
     */
    public void loadGiftWallTypes(String user_name) {
        subscribeRequest(api.getGiftWallList(user_name), new CommonSubscriber<RespResult<List<GiftWallTypeModel>>>() {
            @Override
            public void onNext(RespResult<List<GiftWallTypeModel>> listRespResult) {
                if (listRespResult.getCode() == 100 && view != null){
                    view.showWallTypes(listRespResult.getIncludeNull());
                }
            }
        });
    }

    /**
     * Independent of loadGiftWallTypes, so the two calls may complete in either order.
     */
    public void loadGiftWallInfo(String user_name) {
        subscribeRequest(api.getGiftWallInfo(user_name), new CommonSubscriber<RespResult<GiftWallModel>>() {
            @Override
            public void onNext(RespResult<GiftWallModel> listRespResult) {
                if (listRespResult.getCode() == 100 && view != null){
                    view.showWallInfo(listRespResult.getIncludeNull());
                }
            }
        });
    }

}
