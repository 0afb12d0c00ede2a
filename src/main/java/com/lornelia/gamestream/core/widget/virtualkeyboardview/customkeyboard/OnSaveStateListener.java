package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard;

/**
 * Told by the custom keyboard editor whether saving the scheme went through, so the save dialog
 * can close or stay.
 */
public interface OnSaveStateListener {
    void onSaveState(boolean saveState);
}
