/*
 * Result callback that carries a boolean outcome and a String option.
 */
package com.lanvivia.voicemodel.callback.relay;

public abstract interface IStreamOperateRelayApply {

    /**
     * 主持的回调
     */
    void callback(boolean result, String option);
}
