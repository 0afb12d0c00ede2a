/*
 * Callback with a single action method that takes no arguments.
 */
package com.lanvivia.voicemodel.widget.dialog.callback;

public interface SingleActionCallback {
    void onAction();
}
