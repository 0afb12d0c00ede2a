package com.lornelia.gamestream.core.widget.settingmenu;

/**
 * Told by the live controls of the setting menu when the live broadcast starts or stops.
 */
public interface LiveListener {
    void onLiveStateChanged();
}
