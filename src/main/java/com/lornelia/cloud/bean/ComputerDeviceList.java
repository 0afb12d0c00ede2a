/*
 * Wraps a list of ComputerDeviceBean records; the list stays null until set and is returned as
 * stored.
 */
package com.lornelia.cloud.bean;

import java.util.List;

public class ComputerDeviceList {

    private List<ComputerDeviceBean> list;

    public List<ComputerDeviceBean> getList() {
        return list;
    }

    public void setList(List<ComputerDeviceBean> list) {
        this.list = list;
    }

}
