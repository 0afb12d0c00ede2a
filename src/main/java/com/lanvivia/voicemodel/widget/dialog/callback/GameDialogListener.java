/*
 * Game dialog action handlers; onSeatSelected receives a seat index and onToggleMute the new mute
 * state.
 */
package com.lanvivia.voicemodel.widget.dialog.callback;

public interface GameDialogListener {
    void onBack();
    void onCancel();
    void onCloseDialog();
    void onConfirm();
    void onExit();
    void onPrepare();
    void onReset();
    void onSeatSelected(int index);
    void onSubmit();
    void onToggleMute(boolean newState);
}
