package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * Whether the first-recharge offer applies to the user, and its rewards.
 */
public class FirstRechargeModel {
    private boolean available;
    private List<GameBean> list;

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public List<GameBean> getList() {
        return list;
    }

    public void setList(List<GameBean> list) {
        this.list = list;
    }

}
