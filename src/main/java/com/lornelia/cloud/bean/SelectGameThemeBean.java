/*
 * Describes one theme choice: an int picture reference, a name fixed at construction, and a
 * selected flag that setSelect toggles.
 */
package com.lornelia.cloud.bean;

public class SelectGameThemeBean {
    private int uri;//图片地址
    private final String name;//图名字
    private boolean select;//是否选中
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getUri() {
        return uri;
    }

    public void setUri(int uri) {
        this.uri = uri;
    }



    public SelectGameThemeBean(int uri, String name, boolean select) {
        this.uri = uri;
        this.name = name;
        this.select = select;
    }


    /**
     * Leaves select at its default false, so the entry starts unselected.
     */
    public SelectGameThemeBean(int uri,String name) {
        this.uri = uri;
        this.name = name;
    }
}
