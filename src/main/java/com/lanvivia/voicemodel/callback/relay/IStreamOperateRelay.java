/*
 * Result callback that carries a success flag and an integer quality value.
 */
package com.lanvivia.voicemodel.callback.relay;

public abstract interface IStreamOperateRelay {

    /**
     * 拉流或推流 响应
     */
    void callback(boolean success, int quality);
}
