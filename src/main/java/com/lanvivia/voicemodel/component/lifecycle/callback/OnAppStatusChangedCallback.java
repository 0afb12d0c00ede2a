package com.lanvivia.voicemodel.component.lifecycle.callback;

/**
 * The app went to the background (no activity started) or came back.
 */
public interface OnAppStatusChangedCallback {
    void onForeground();

    void onBackground();
}
