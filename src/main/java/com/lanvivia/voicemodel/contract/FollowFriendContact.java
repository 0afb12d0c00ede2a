/*
 * Pairs a screen that receives the user's info with a presenter asked to load it.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.model.UserBean;

public interface FollowFriendContact {
    interface View extends BaseView {
        void repUserInfo(UserBean userBean);
    }

    interface Presenter {
        void initUserInfo();
    }
}
