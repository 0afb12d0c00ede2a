/*
 * Declares the two callbacks the presenter makes after a card is saved or deleted.
 */
package com.lanvivia.voicemodel.ui.activity.card;

import com.lanvivia.voicemodel.base.BaseView;

public interface GangUpCardContract {
    interface GangUpCardView extends BaseView{
        void onAddSuccess();

        void onDeleteSuccess();
    }
}
