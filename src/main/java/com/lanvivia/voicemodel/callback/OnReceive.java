package com.lanvivia.voicemodel.callback;

import com.lanvivia.voicemodel.utils.ImGroupManager;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * @des im 接收接口
 */
public interface OnReceive {


    /**
     * @des ChatRoomView 接收接口
     */
    interface ChatReceive extends ImGroupManager.Callback {
        /**
         * Both nested interfaces extend ImGroupManager.Callback; only ChatReceive adds the batch
         * onReceive.
         */
        void onReceive(List<Message> msgList);
    }


    /**
     * @des rong 云接收接口
     */
    interface RongReceive extends ImGroupManager.Callback {

    }
}
