package com.lanvivia.voicemodel.callback;

/**
 * Carries only a success flag; no error detail is passed.
 */
public interface BooleanResultCallback {
    /**
     * 通用回调1 -> 用来处理按钮或其他回调的单论的结果
     *
     * @param success 回调结果
     */
    void callback(boolean success);
}
