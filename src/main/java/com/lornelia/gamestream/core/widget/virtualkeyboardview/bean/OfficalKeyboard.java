package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

import java.io.Serializable;

/**
 * One official keyboard preset: its shown name and the hint that OfficalKeyboardHelper matches
 * to pick the preset's view. Listed as entries of type 2.
 */
public class OfficalKeyboard implements Serializable, IVKeyboardListBean {
    private String officalName;
    private String officalHint;

    public OfficalKeyboard(String officalName, String officalHint) {
        this.officalName = officalName;
        this.officalHint = officalHint;
    }

    @Override
    public int getType() {
        return 2;
    }

    public String getOfficalName() {
        return officalName;
    }

    public void setOfficalName(String officalName) {
        this.officalName = officalName;
    }

    public String getOfficalHint() {
        return officalHint;
    }

    public void setOfficalHint(String officalHint) {
        this.officalHint = officalHint;
    }
}
