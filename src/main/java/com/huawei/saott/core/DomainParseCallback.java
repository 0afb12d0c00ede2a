/*
 * Receives the flow list after host names are resolved, or a failure signal.
 */
package com.huawei.saott.core;

import com.huawei.saott.model.FlowProperty;

import java.util.ArrayList;

public abstract class DomainParseCallback {
    public  abstract  void onSuccess(ArrayList<FlowProperty> modifiedFlowProperties);
    public abstract void onFailure();
}
