/*
 * Pairs a Presenter that validates a message, leaves a room by uid and sends a text request with a
 * View exposing validateIm.
 */
package com.lanvivia.voicemodel.contract;

import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.VoiceTalkTextBean;
import com.lanvivia.voicemodel.net.response.RespResult;

public interface RongContract {
    interface Presenter {
        /**
         * The only method here that returns a value; it also reports through the given subscriber.
         */
        boolean validateMessage(String msg, CommonSubscriber<RespResult<Object>> subscriber);

        void leaveRoom(int uid);

        void reqText(VoiceTalkTextBean voiceTalkTextBean);
    }

    interface View extends BaseView {
        void validateIm();
    }
}
