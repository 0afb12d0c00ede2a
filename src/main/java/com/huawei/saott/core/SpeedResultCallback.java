/*
 * Receives a speed test outcome as an array of Float values.
 */
package com.huawei.saott.core;

public abstract class SpeedResultCallback {
    public abstract void onResult(Float[] result);
}
