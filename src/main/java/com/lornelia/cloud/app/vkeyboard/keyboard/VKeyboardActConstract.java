/*
 * Declares how the keyboard screen and its presenter talk: the presenter fetches background
 * choices and keyboard lists, and sends back list data, a load-more failure or a chosen background
 * name.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import com.lornelia.cloud.core.mvp.BasePresenter;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;

import java.util.List;

public interface VKeyboardActConstract {

    interface Presenter extends BasePresenter {
        void getVkeyboardBg();

        boolean isViewNotNull();

        /**
         * The presenter passes p to the keyboard-list request as a decimal string, and showLoading
         * decides whether the loading dialog appears first.
         */
        void getMyKeyboards(int p, boolean showLoading);
    }


    interface View extends BaseView<Presenter> {
        void setMyKeyboardData(List<KeyboardConfigNew> data);

        void loadMoreFail();

        void setBgName(String bgName);
    }
}
