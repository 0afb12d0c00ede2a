// Stand-in for Aliyun number authentication (AAR handed out by Aliyun, not served): told whether a one-tap sign-in token was issued.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
