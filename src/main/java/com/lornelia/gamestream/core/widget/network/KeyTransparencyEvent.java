package com.lornelia.gamestream.core.widget.network;

/**
 * The virtual keys' transparency changed: 0 to 128, where 128 is fully opaque.
 */
public class KeyTransparencyEvent {

    private final int transparency;

    public KeyTransparencyEvent(int transparency) {
        this.transparency = transparency;
    }

    public int getTransparency() {
        return transparency;
    }
}
