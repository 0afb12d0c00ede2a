package com.lornelia.gamestream.core.widget.network;

/**
 * Asks the stream screen to open a keyboard: "softKeyboard" (the text keyboard, with the open
 * type that is tracked) or "gameKeyboard" (the virtual game keyboard).
 */
public class KeyboardEvent {

    private final String keyboardType;
    private final String openType;

    public KeyboardEvent(String keyboardType) {
        this(keyboardType, "");
    }

    public KeyboardEvent(String keyboardType, String openType) {
        this.keyboardType = keyboardType;
        this.openType = openType;
    }

    public String keyboardType() {
        return keyboardType;
    }

    public String openType() {
        return openType;
    }
}
