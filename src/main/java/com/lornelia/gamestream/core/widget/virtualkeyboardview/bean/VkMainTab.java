package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean;

/**
 * One tab of the keyboard main tab bar: its title and whether it is the selected one.
 */
public class VkMainTab {
    private String tab;
    private boolean selected;

    public VkMainTab(String tab, boolean selected) {
        this.tab = tab;
        this.selected = selected;
    }

    public String getTab() {
        return tab;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
