package com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean;

/**
 * Posted when the keys' transparency is changed in the transparency dialog (0 to 128, 128 opaque).
 */
public class KeyTransparency {
    private int transparency;

    public KeyTransparency(int transparency) {
        this.transparency = transparency;
    }

    public int getTransparency() {
        return transparency;
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
    }
}
