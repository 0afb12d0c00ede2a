/*
 * Wraps a list of MountBean entries behind one getter and setter; the list stays null until set.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class MountModel {
    private List<MountBean> list;

    public List<MountBean> getList() {
        return list;
    }

    public void setList(List<MountBean> list) {
        this.list = list;
    }
}
