/*
 * One method delivers a network flag, the TestDelayServerData and a message together.
 */
package com.lornelia.cloud.api.listener;

import com.lornelia.cloud.bean.TestDelayServerData;

/**
 * @ClassName: OnGetIdcListListener
 * @Description: 获取测试服务器列表的回调
 */
public interface OnGetIdcListListener {
    void onGetIdcListRes(boolean isNet, TestDelayServerData testServerDelayData, String msg);
}
