/*
 * Delivers the free-flow check result, already parsed into a FreeFlowBean.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.gamestream.core.bean.FreeFlowBean;

/**
 * 获取是否为免流的监听
 */
public interface OnIsFreeFlowListener {
    void onSuccess(FreeFlowBean freeFlowBean);
}
