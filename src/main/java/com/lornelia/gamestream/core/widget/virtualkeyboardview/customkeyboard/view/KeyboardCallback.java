/*
 * Callback through which a keyboard view receives edit-mode and key transparency events and shows
 * toast messages.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view;

import com.lornelia.gamestream.core.widget.network.EditModeEvent;
import com.lornelia.gamestream.core.widget.network.KeyTransparencyEvent;

public interface KeyboardCallback {
    void onKeyboardEvent(EditModeEvent event);

    void onStatusEvent(KeyTransparencyEvent event);

    void showToast(String msg);
}
