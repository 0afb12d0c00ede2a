/*
 * Mutable record pairing an int index with a name and a description. All three are set in the
 * constructor, and each one can later be read or replaced through its own getter and setter.
 */
package com.lornelia.cloud.app.home.event;

public class UserRecord {
    private int index;
    private String name;
    private String desc;

    public UserRecord(int index, String name, String desc) {
        this.index = index;
        this.name = name;
        this.desc = desc;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
