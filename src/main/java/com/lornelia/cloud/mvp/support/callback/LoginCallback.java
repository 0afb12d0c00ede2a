package com.lornelia.cloud.mvp.support.callback;

/** The answer to a request the user grants or refuses, such as a permission request. */
public interface LoginCallback {
    void callback(boolean granted);
}
