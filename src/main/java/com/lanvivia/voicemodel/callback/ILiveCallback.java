/*
 * Live room events: being kicked out, and audience stream pull starting or stopping.
 */
package com.lanvivia.voicemodel.callback;

/**
 * 直播间房间监听方法
 */
public interface ILiveCallback {
    void onUserKickOut(); //  踢出房间
    void audienceLiveStreamAdd();  //  观众拉流
    void audienceLiveStreamDelete();  //  观众停止拉流
}
