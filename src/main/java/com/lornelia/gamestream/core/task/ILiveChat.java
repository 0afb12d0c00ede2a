/*
 * Contract for the host's live chat and game relay operations that DlLiveChat forwards. It covers
 * connection state, sending messages, relay start, agree, return and terminate, reconnecting, and
 * building the adapter and text for chat messages.
 */
package com.lornelia.gamestream.core.task;

import android.support.v7.widget.RecyclerView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.widget.broadcastfloatwindow.DlLiveChatControlView;

import java.util.List;

public interface ILiveChat extends INoProguard {

    void updateConnectState(String code, int netWorkLevel);//状态连接

    void sendLiveMsg(String msg);//发送消息

    void updateClientId(int clientId);//更新clientId

    void multiPTaskRes(String msg);//返回通知消息

    void startGameRelay(boolean starResult);//开启中继返回

    void agreeGameRelay(boolean agree, String gameCode, int clientId);//同意使用

    void returnGameRelay();//退出返回

    void terminateGameRelay(String msg);//主动断开消息

    void reconnect(GStreamApp app);

    /**
     * DlLiveChat returns null from this method and from both text getters when no implementation
     * is installed, so callers of that proxy must handle null.
     */
    RecyclerView.Adapter getLiveMsgAdapter(List<DlLiveChatControlView.Message> dataList);

    CharSequence getLastReceiveMsg(DlLiveChatControlView.Message message);

    CharSequence getCoveredMsg(DlLiveChatControlView.Message message);


}
