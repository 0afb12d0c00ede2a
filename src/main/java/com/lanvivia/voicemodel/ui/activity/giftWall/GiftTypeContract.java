package com.lanvivia.voicemodel.ui.activity.giftWall;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.GiftTypeInfo;

import java.util.List;

/**
 * Contract between the gift category screen and its presenter.
 */
public interface GiftTypeContract {
    interface View extends BaseView {
        /**
         * Receives the tab the list was asked for and the list exactly as getIncludeNull returned it.
         */
        void showGifts(int tab, List<GiftTypeInfo> giftTypeInfos);
    }
}
