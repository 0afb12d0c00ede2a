package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

/**
 * A special list entry of type 4: specialType 1 opens the word keyboard, 2 the web-upload
 * (classify) list. tips is the line under the name, e.g. the uploaded keyboards count.
 */
public class VKSpecialData implements IVKeyboardListBean {
    private int specialType;
    private String name;
    private String tips;

    public VKSpecialData(int specialType, String name, String tips) {
        this.specialType = specialType;
        this.name = name;
        this.tips = tips;
    }

    @Override
    public int getType() {
        return 4;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
