package com.lanvivia.voicemodel.model;

/**
 * A conversion option: the money it costs and the yundou it gives; enable false when the balance
 * is too low, check marks the chosen one.
 */
public class ConvertMoneyModel {
    private int money;
    private int yundou;
    private boolean check;
    private boolean enable = true;

    public ConvertMoneyModel(int money, int yundou) {
        this.money = money;
        this.yundou = yundou;
    }

    public int getMoney() {
        return money;
    }

    public int getYundou() {
        return yundou;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
