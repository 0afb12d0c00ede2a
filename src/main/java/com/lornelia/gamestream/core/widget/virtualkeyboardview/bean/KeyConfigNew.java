/*
 * Plain serializable holder for one key of a scheme. The constructor fills every field, the
 * getters read them back, and the setters change single fields in place. Nothing here checks
 * ranges or key names.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import java.io.Serializable;

/**
 * One key of a saved custom keyboard scheme (key_info of KeyboardConfigNew). keyStyle 0 is a text
 * key, 1 a rocker of rockerType; positions are the pixels of the screen the scheme was saved on.
 */
public class KeyConfigNew implements Serializable {
    private int keyPressMode;
    private String keyName;
    private int keyStyle;
    private int rockerType;
    /**
     * These are raw pixels. A key with keyLeft 960 sits mid-screen on a screen 1920 long, but the
     * same number is only 40% across on one 2400 long, so placing it elsewhere needs scaling by
     * the saved screen size.
     */
    private int keyTop;
    private int keyWidth;
    private int keyLeft;
    private int keyHeight;

    /**
     * The parameter order differs from the field order: keyWidth comes between keyTop and keyLeft,
     * so positional calls must follow this order or width and left get swapped.
     */
    public KeyConfigNew(int keyPressMode, String keyName, int keyStyle, int rockerType, int keyTop,
                        int keyWidth, int keyLeft, int keyHeight) {
        this.keyPressMode = keyPressMode;
        // keyName is stored as given, so a null name stays null.
        this.keyName = keyName;
        this.keyStyle = keyStyle;
        this.rockerType = rockerType;
        this.keyTop = keyTop;
        this.keyWidth = keyWidth;
        this.keyLeft = keyLeft;
        this.keyHeight = keyHeight;
    }

    public int getKeyPressMode() {
        return keyPressMode;
    }

    public void setKeyPressMode(int keyPressMode) {
        this.keyPressMode = keyPressMode;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }

    public int getRockerType() {
        return rockerType;
    }

    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
    }

    public int getKeyTop() {
        return keyTop;
    }

    public void setKeyTop(int keyTop) {
        this.keyTop = keyTop;
    }

    public int getKeyWidth() {
        return keyWidth;
    }

    public void setKeyWidth(int keyWidth) {
        this.keyWidth = keyWidth;
    }

    public int getKeyLeft() {
        return keyLeft;
    }

    public void setKeyLeft(int keyLeft) {
        this.keyLeft = keyLeft;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    public void setKeyHeight(int keyHeight) {
        this.keyHeight = keyHeight;
    }
}
