/*
 * Holds what one home tab needs: its title, a selected flag, an optional TabMenuBean and loosely
 * typed payload, value and Serializable extra. HomeViewPagerAdapter picks a tab's fragment from
 * the menu when one is set and by position otherwise.
 */
package com.lornelia.cloud.app.home;

import com.lornelia.cloud.bean.TabMenuBean;

import java.io.Serializable;

public class HomeTabItem {
    private String title;
    private Serializable extra;
    private boolean selected;
    private Object payload;
    private Object value;
    private TabMenuBean menu;

    /**
     * Leaves menu null, so a tab built this way gets its adapter's default fragment.
     */
    public HomeTabItem(String title, Object payload,Object value, boolean selected) {
        this.title = title;
        this.payload = payload;
        this.value = value;
        this.selected = selected;
    }

    public HomeTabItem() {

    }
    public void setTitle(String title) {
        this.title = title;
    }

    public Object getValue() {
        return value;
    }

    public TabMenuBean getMenu() {
        return menu;
    }

    public void setMenu(TabMenuBean menu) {
        this.menu = menu;
    }

    /**
     * Leaves selected false.
     */
    public HomeTabItem(String title, Object payload,Object value, TabMenuBean menu) {
        this.title = title;
        this.payload = payload;
        this.value = value;
        this.menu = menu;
    }

    public String getTitle() {
        return title;
    }

    public Serializable getExtra() {
        return extra;
    }

    public boolean isSelected() {
        return selected;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setExtra(Serializable extra) {
        this.extra = extra;
    }

    /**
     * Takes an int that is boxed to Integer and stored in the Object field, so getValue returns an
     * Integer after this call.
     */
    public void setValue(int currentItem) {
        this.value = currentItem;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
