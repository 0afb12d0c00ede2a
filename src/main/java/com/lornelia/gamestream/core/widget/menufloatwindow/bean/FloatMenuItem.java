/*
 * Holds one float-menu entry: a display label, an icon resource id and an integer action code. All
 * three are filled through setters after the no-argument constructor, and the class is
 * Serializable so entries can be passed whole.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow.bean;

import java.io.Serializable;

public class FloatMenuItem implements Serializable {
    String label;//标题
    private int iconRes;//图标
    private int actionCode;

    public FloatMenuItem() {
    }

    public int getActionCode() {
        return actionCode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setLabel(String label) {
        this.label = label;
    }


}
