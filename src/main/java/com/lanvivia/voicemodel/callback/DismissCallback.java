/*
 * A no-argument notice that something was dismissed.
 */
package com.lanvivia.voicemodel.callback;

public interface DismissCallback {
    void onDismiss();
}
