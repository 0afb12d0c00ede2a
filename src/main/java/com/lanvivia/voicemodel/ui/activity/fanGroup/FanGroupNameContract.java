/*
 * Callbacks the presenter makes on the fan group name screen, each triggered by a server reply.
 */
package com.lanvivia.voicemodel.ui.activity.fanGroup;

import com.lanvivia.voicemodel.base.BaseView;

public interface FanGroupNameContract {

    interface FanGroupNameView extends BaseView {

        void onNameVerified();

        void onNameVerifyResult(int code, String msg);

        void getFanGroupName(String json);

        void onNameUpdated(String msg);

        void onNameInvalid();
    }
}
