/*
 * A no-argument callback for when a dialog is dismissed.
 */
package com.lanvivia.voicemodel.event;

public interface VoiceAdDialogListener {
    void dialogDismiss();
}
