/*
 * Receives the free-flow mode data as a raw response string.
 */
package com.lornelia.gamestream.core.api.listener;

/**
 * 获取免流模式数据的监听
 */
public interface OnGetUniFreeFlowListener {
    void onSuccess(String response);
}
