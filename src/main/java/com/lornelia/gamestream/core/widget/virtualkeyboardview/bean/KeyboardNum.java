package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

/**
 * Total of uploaded keyboards, already formatted by the server for the list's tips line.
 */
public class KeyboardNum {
    private String key_num;

    public String getKey_num() {
        return key_num;
    }

    public void setKey_num(String key_num) {
        this.key_num = key_num;
    }
}
