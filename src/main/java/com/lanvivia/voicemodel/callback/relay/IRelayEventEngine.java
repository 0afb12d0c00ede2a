/*
 * Relay event callbacks for control transfer, forgoing and retracting control, room updates,
 * server disconnects, handler setup completion and client teardown. RelayEventEngineImpl is the
 * implementation of this interface.
 */
package com.lanvivia.voicemodel.callback.relay;

import com.lanvivia.voicemodel.model.RelaySocketBean;
import com.lanvivia.voicemodel.model.TransferControlBean;

public interface IRelayEventEngine {

    void receiveTransferControl(TransferControlBean transferControlBean);

    // 观众放弃控制权,用在 成功放弃才进入这个协议的分支
    void onAudienceForgoControl();


    // 成功收回控制权
    void retractControl();

    // platform 更新主持房间信息
    void updateRoom(RelaySocketBean.RelaySocketUpdateBean dataBean, boolean isControlled);


    // 传输信息异常，服务端断开连接
    void onServerDisconnect(boolean postDisconnect);

    void initHandlerFinish(boolean reconnectState);

    void onDestroyClient();
}
