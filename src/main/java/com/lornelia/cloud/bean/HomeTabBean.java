/*
 * Holds the home tab menu as a List of TabMenuBean entries, stored and returned as given.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class HomeTabBean {

    private List<TabMenuBean> list;

    public List<TabMenuBean> getList() {
        return list;
    }

    public void setList(List<TabMenuBean> list) {
        this.list = list;
    }

}
