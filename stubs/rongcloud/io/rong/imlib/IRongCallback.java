// Stand-in for the RongCloud IM library 2.x (cn.rongcloud.sdk:im_lib, not served): message callbacks.
package io.rong.imlib;

import io.rong.imlib.model.Message;

import java.util.List;

public interface IRongCallback {
    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface IChatRoomHistoryMessageCallback {
        void onSuccess(List<Message> messages, long syncTime);

        void onError(RongIMClient.ErrorCode code);
    }
}
