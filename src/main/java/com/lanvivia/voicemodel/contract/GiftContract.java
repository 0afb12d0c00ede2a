package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.UserGiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract between the gift screen (owned and not-owned gifts) and its presenter.
 */
public interface GiftContract {

    interface View extends BaseView {
        /** The gifts the user owns. */
        void showGift(ArrayList<UserGiftInfo> list);

        /** A page of the gifts the user does not own, and how many there are in all. */
        void onGetUnOwnedGiftResult(List<UserGiftInfo> list, int total);
    }
}
