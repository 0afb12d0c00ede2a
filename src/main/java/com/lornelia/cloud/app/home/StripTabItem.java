/*
 * Holds one bottom-strip tab: its title, normal and selected drawable resource ids, a boolean
 * flag, and an optional Serializable tag. HomePagePresenter builds each tab with the four-argument
 * constructor, always passes true for the flag, and never sets the tag. Every field is also
 * exposed through a getter and setter, so anything holding an item can change it after
 * construction.
 */
package com.lornelia.cloud.app.home;

import java.io.Serializable;

public class StripTabItem {
    private int drawableResId;
    private String tabName;
    private int selectedDrawableResId;
    private Serializable tag;
    private boolean selectedGif;

    public StripTabItem() {
    }

    public StripTabItem(String tabName, int drawableResId, int selectedDrawableResId, boolean selectedGif) {
        this.tabName = tabName;
        this.drawableResId = drawableResId;
        this.selectedDrawableResId = selectedDrawableResId;
        this.selectedGif = selectedGif;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public void setDrawableResId(int drawableResId) {
        this.drawableResId = drawableResId;
    }

    public Serializable getTag() {
        return tag;
    }

    public void setTag(Serializable tag) {
        this.tag = tag;
    }

    public int getSelectedDrawableResId() {
        return selectedDrawableResId;
    }

    public void setSelectedDrawableResId(int selectedDrawableResId) {
        this.selectedDrawableResId = selectedDrawableResId;
    }

    public boolean isSelectedGif() {
        return selectedGif;
    }

    public void setSelectedGif(boolean selectedGif) {
        this.selectedGif = selectedGif;
    }
}
