/*
 * Callback the hot-game screen implements to receive a fetched room page.
 */
package com.lanvivia.voicemodel.ui.activity.HotGame;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.EntertainModel;

public interface HotGameContract {
    interface View extends BaseView {
        void getHotGameList(EntertainModel model);
     }


}
