// Stand-in for Huawei HMSAgent (source Huawei ships with its SDK, not served): told how connecting to HMS went.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
