/*
 * Declares a single no-argument callback, invoked for a general menu event.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

public interface SettingMenuCallback {

    /**
     * General Menu Callbacks
     */
    void onCallback();
}
