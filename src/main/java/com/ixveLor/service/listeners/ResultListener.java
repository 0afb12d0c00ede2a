/*
 * Callback for the outcome of one sent message: a SUCCESS or FAILURE status plus text.
 */
package com.ixveLor.service.listeners;

public interface ResultListener {
    void onResult(ResultStatus status, String result);

    enum ResultStatus {
        SUCCESS, FAILURE
    }
}
