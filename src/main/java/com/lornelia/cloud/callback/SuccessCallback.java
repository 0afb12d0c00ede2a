/*
 * Signals success alone, with no data and no failure path.
 */
package com.lornelia.cloud.callback;

public interface SuccessCallback {
    void success();
}
