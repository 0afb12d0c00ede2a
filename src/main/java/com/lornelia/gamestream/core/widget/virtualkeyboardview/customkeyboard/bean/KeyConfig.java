/*
 * Holds one on-screen key of the older keyboard layout format: press mode, name, code, visual
 * style, rocker type and a bounding box given as four edge coordinates. equals and hashCode both
 * cover all nine fields, so two keys are equal only when every value matches. BaseCustomGameboardP
 * reads these edges and turns them into position plus width and height when migrating to the newer
 * key type.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.bean;

public class KeyConfig {
    /**
     * 按键模式
     */
    private int keyPressMode = 1;
    /**
     * 按键名称
     */
    private String keyName;
    /**
     * 按键代码
     */
    private String keyCode;
    /**
     * 按键效果
     */
    private int keyStyle;
    /**
     * 摇杆类型
     */
    private int rockerType;
    /**
     * 按键坐标Top
     */
    private int keyTop;
    /**
     * 按键坐标Bottom
     */
    private int keyBottom;
    /**
     * 按键坐标 Left
     */
    private int keyLeft;
    /**
     * 按键坐标 Right
     */
    private int keyRight;

    /**
     * The box arguments come in the order top, bottom, left, right; since all four are ints,
     * swapping two still compiles and silently misplaces the key.
     */
    public KeyConfig(int keyPressMode, String keyName, String keyCode, int keyStyle, int rockerType,
                     int keyTop, int keyBottom, int keyLeft, int keyRight) {
        this.keyPressMode = keyPressMode;
        this.keyName = keyName;
        this.keyCode = keyCode;
        this.keyStyle = keyStyle;
        this.rockerType = rockerType;
        this.keyTop = keyTop;
        this.keyBottom = keyBottom;
        this.keyLeft = keyLeft;
        this.keyRight = keyRight;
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

    public String getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(String keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }

    public int getKeyTop() {
        return keyTop;
    }

    public void setKeyTop(int keyTop) {
        this.keyTop = keyTop;
    }

    public int getKeyBottom() {
        return keyBottom;
    }

    public void setKeyBottom(int keyBottom) {
        this.keyBottom = keyBottom;
    }

    public int getKeyLeft() {
        return keyLeft;
    }

    public void setKeyLeft(int keyLeft) {
        this.keyLeft = keyLeft;
    }

    public int getKeyRight() {
        return keyRight;
    }

    public void setKeyRight(int keyRight) {
        this.keyRight = keyRight;
    }

    public int getRockerType() {
        return rockerType;
    }

    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same instance is always equal to itself without comparing fields.
        if (this == o) return true;
        // instanceof is false for null, so a null argument returns false here; subclasses of
        // KeyConfig can still pass.
        if (!(o instanceof KeyConfig)) return false;

        KeyConfig keyConfig = (KeyConfig) o;

        // The seven int fields are compared first, and the first mismatch returns false before the
        // string comparisons run.
        if (getKeyPressMode() != keyConfig.getKeyPressMode()) return false;
        if (getKeyStyle() != keyConfig.getKeyStyle()) return false;
        if (getRockerType() != keyConfig.getRockerType()) return false;
        if (getKeyTop() != keyConfig.getKeyTop()) return false;
        if (getKeyBottom() != keyConfig.getKeyBottom()) return false;
        if (getKeyLeft() != keyConfig.getKeyLeft()) return false;
        if (getKeyRight() != keyConfig.getKeyRight()) return false;
        // Calls equals on this instance's keyName and keyCode, so both must be non-null on this
        // object for the comparison to complete.
        return getKeyName().equals(keyConfig.getKeyName()) && getKeyCode().equals(keyConfig.getKeyCode());

    }

    @Override
    public int hashCode() {
        // Folds the same nine fields that equals compares, so equal keys get equal hashes; for
        // example, keyPressMode 2 gives 2 here and 62 plus keyName's hash after the next line, and
        // int overflow simply wraps.
        int result = getKeyPressMode();
        result = 31 * result + getKeyName().hashCode();
        result = 31 * result + getKeyCode().hashCode();
        result = 31 * result + getKeyStyle();
        result = 31 * result + getRockerType();
        result = 31 * result + getKeyTop();
        result = 31 * result + getKeyBottom();
        result = 31 * result + getKeyLeft();
        result = 31 * result + getKeyRight();
        return result;
    }
}
