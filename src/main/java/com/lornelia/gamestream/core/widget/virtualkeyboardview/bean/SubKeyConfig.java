/*
 * Holds one sub-key entry: a display name, real name, group name, style code and an index. The
 * single constructor sets all five fields. Its getters return what is stored, so a null name
 * passed in comes back as null, unlike KeyConfig's "" fallback.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

public class SubKeyConfig {
    private String keyName;
    /**
     * The 0 default is always overwritten, because the only constructor assigns keyStyle.
     */
    private int keyStyle=0;
    private String keyRealName;
    private String keyGroupName;
    private int index;


    public SubKeyConfig(String keyName, int keyStyle, String keyRealName, String keyGroupName, int index) {
        this.keyName = keyName;
        this.keyStyle = keyStyle;
        this.keyRealName = keyRealName;
        this.keyGroupName = keyGroupName;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public String getKeyGroupName() {
        return keyGroupName;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getKeyRealName() {
        return keyRealName;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setKeyGroupName(String keyGroupName) {
        this.keyGroupName = keyGroupName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyRealName(String keyRealName) {
        this.keyRealName = keyRealName;
    }

    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }
}
