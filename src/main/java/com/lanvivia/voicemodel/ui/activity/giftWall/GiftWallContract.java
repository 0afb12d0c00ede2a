/*
 * Declares the two callbacks the gift wall screen receives from GiftWallPresenter: the list of
 * wall categories and the wall summary model.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.GiftWallModel;
import com.lanvivia.voicemodel.model.GiftWallTypeModel;

import java.util.List;

public interface GiftWallContract {

    interface View extends BaseView {
        void showWallTypes(List<GiftWallTypeModel> giftWallTypeModels);
        void showWallInfo(GiftWallModel giftWallModel);
    }
}
