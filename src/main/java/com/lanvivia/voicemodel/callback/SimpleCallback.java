package com.lanvivia.voicemodel.callback;

/**
 * A callback without arguments.
 */
public interface SimpleCallback {
    void callback();
}
