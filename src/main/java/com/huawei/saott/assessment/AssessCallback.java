/*
 * Receives the evaluation task configuration that AssessApi.getEvalTask produces.
 */
package com.huawei.saott.assessment;

import com.huawei.saott.model.AssessConfig;

public interface AssessCallback {
    void onResult(AssessConfig config);
}
