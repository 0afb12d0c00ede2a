// Stand-in for the KF5 customer-service SDK (vendor AAR, not served): told the answer of a KF5 request.
package com.kf5.sdk.system.internet;

public interface HttpRequestCallBack {
    void onSuccess(String result);

    void onFailure(String result);
}
