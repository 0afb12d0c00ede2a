// Stand-in for the Zego LiveRoom SDK (zegoliveroom / zegoavkit2, vendor download, not served): told how sending a reliable message went.
package com.zego.zegoliveroom.callback;


public interface IZegoSendReliableMessageCallback {
    void onSendReliableMessage(int errorCode, String roomID, String msgType, long msgSeq);
}
