/*
 * View contract for a group chat screen: set the title, read it, open admin options.
 */
package com.lanvivia.voicemodel.callback;

public interface IChatRoomView {
    void updateTitle(String title);
    String getGroupTitle();    //  获取群聊名称

    void adminOption();    //  调整群聊管理
}
