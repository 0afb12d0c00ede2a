/*
 * Receives the team type and chosen probe IP once evaluation setup finishes.
 */
package com.huawei.saott.assessment;

public interface EvalCallback {

    void onResult(String teamType, String probeIp);
}
