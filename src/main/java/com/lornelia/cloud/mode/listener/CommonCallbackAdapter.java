/*
 * Implements every callback method as a no-op, so subclasses override only the ones they need.
 */
package com.lornelia.cloud.mode.listener;

import java.util.List;

public class CommonCallbackAdapter implements CommonCallback {
    @Override
    public void onSuccess(Object result) {
    }
    @Override
    public void onSuccess(List result) {
    }
    @Override
    public void onFail(String result) {
    }
}
