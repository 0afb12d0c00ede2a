// Stand-in for the operator one-tap login SDK "com.sdk.base" (vendor AAR, not served): told how a request went.
package com.sdk.base.api;

public interface CallBack<T> {
    void onSuccess(int code, String msg, int status, T response, String seq);

    void onFailed(int code, int status, String msg, String seq);
}
