package com.lanvivia.voicemodel.callback;

/**
 * Generic over T, so one interface serves any single-value result.
 */
public interface DataCallback<T> {

    /**
     * 通用回调1 -> 通用回调
     * @param data 回调返回的值
     */
    void callback(T data);
}
