package com.lornelia.gamestream.core.widget.virtualkeyboardview.messagebean;

/**
 * Asks the stream screen to open a keyboard: "softKeyboard" the word keyboard, "gameKeyboard" the
 * keyboard main view.
 */
public class KeyboardType {
    private String type;

    public KeyboardType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
