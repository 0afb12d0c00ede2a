/*
 * Callback reporting whether an operation succeeded, with a message.
 */
package com.lornelia.gamestream.core.api.listener;

/**
 * 公共返回接口
 */
public interface OnCommonListener {

    void onResult(boolean success, String msg);

}
