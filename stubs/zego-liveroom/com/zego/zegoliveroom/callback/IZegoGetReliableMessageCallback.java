// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): told the reliable messages asked for.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoReliableMessage;

public interface IZegoGetReliableMessageCallback {
    void onGetReliableMessage(int errorCode, String roomID, ZegoReliableMessage[] messageList);
}
