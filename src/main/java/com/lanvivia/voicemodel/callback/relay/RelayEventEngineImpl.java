/*
 * Minimal IRelayEventEngine implementation. Four callbacks only write a debug log line under TAG,
 * and retractControl, updateRoom and onServerDisconnect do nothing.
 */
package com.lanvivia.voicemodel.callback.relay;

import android.support.annotation.NonNull;

import com.lanvivia.voicemodel.model.RelaySocketBean;
import com.lanvivia.voicemodel.model.TransferControlBean;
import com.lanvivia.voicemodel.utils.LogUtil;

public class RelayEventEngineImpl implements IRelayEventEngine {

    private final static String TAG = "RelayEventEngineImpl";


    @Override
    public void receiveTransferControl(TransferControlBean transferControlBean) {
        LogUtil.d(TAG, "receiveTransferControl");
    }

    @Override
    public void onAudienceForgoControl() {
        LogUtil.d(TAG, "onAudienceForgoControl");
    }


    @Override
    public void retractControl() {

    }

    @Override
    public void updateRoom(@NonNull RelaySocketBean.RelaySocketUpdateBean dataBean, boolean isControlled) {

    }


    @Override
    public void onServerDisconnect(boolean post) {

    }

    @Override
    public void initHandlerFinish(boolean reconnectState) {
        // Logs the calling thread rather than reconnectState, which shows the thread that delivers
        // the setup-finished event.
        LogUtil.d(TAG, "当前线程 = %s", Thread.currentThread());
    }

    @Override
    public void onDestroyClient() {
        LogUtil.d(TAG, "onDestroyClient");
    }
}
