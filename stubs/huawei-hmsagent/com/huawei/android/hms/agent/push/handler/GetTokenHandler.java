// Stand-in for Huawei HMSAgent (source Huawei ships with its SDK, not served): told how asking for a push token went.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rst);
}
