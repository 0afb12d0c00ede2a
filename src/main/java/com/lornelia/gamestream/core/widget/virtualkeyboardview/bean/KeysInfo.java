/*
 * Carries one stored keyboard: its id, name, width, height and type, plus the two text fields
 * key_info and line_info. The getters for key_info, line_info and openFrom return "" in place of
 * null or empty, while getKey_name returns whatever is stored. It is Serializable, so an instance
 * can be written out and passed between components whole.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class KeysInfo implements Serializable {
    private int key_id;
    private String key_name;
    private int width;
    private int height;
    private int keyboard_type = 0;
    private String key_info;
    private String line_info;
    /**
     * setOpenFrom also maps null to "", so this field is non-null after construction or any call
     * to the setter.
     */
    private String openFrom = "";

    public int getHeight() {
        return height;
    }

    public int getKey_id() {
        return key_id;
    }

    public String getKey_info() {
        return TextUtils.isEmpty(key_info) ? "" : key_info;
    }

    /**
     * Unlike the text getters here, this may return null, for example after the no-argument
     * constructor.
     */
    public String getKey_name() {
        return key_name;
    }

    public int getKeyboard_type() {
        return keyboard_type;
    }

    public String getLine_info() {
        return TextUtils.isEmpty(line_info) ? "" : line_info;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public void setKey_info(String key_info) {
        this.key_info = key_info;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setKeyboard_type(int keyboard_type) {
        this.keyboard_type = keyboard_type;
    }

    public void setLine_info(String line_info) {
        this.line_info = line_info;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getOpenFrom() {
        return TextUtils.isEmpty(openFrom) ? "" : openFrom;
    }

    public void setOpenFrom(String openFrom) {
        this.openFrom = TextUtils.isEmpty(openFrom) ? "" : openFrom;
    }

    /**
     * Leaves key_id and keyboard_type at 0 and key_info and line_info null, which their getters
     * turn into "".
     */
    public KeysInfo(String key_name, int width, int height) {
        this.key_name = key_name;
        this.width = width;
        this.height = height;
    }

    public KeysInfo() {
    }

    /**
     * Sets every field except openFrom, which keeps its initial "".
     */
    public KeysInfo(int key_id, String key_name, int width, int height, int keyboard_type, String key_info, String line_info) {
        this.key_id = key_id;
        this.key_name = key_name;
        this.width = width;
        this.height = height;
        this.keyboard_type = keyboard_type;
        this.key_info = key_info;
        this.line_info = line_info;
    }
}
