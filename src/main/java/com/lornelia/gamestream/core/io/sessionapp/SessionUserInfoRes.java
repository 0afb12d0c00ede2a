package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

/**
 * Payload for the control panel's usage tab. Absent ints default to 0, which ControlPanelDialog
 * treats as "hide" for is_show_used_money and used_integral. yundou_amount is a String, and the
 * dialog replaces null with "0".
 */
public class SessionUserInfoRes extends ResponseBean<SessionUserInfoRes> {

    private OnLineTime onlinetime;
    private int used_money;
    private int is_show_used_money;
    private String yundou_amount;
    private int used_integral;

    public OnLineTime getOnlinetime() {
        return onlinetime;
    }

    public void setOnlinetime(OnLineTime onlinetime) {
        this.onlinetime = onlinetime;
    }

    public int getUsedMoney() {
        return used_money;
    }

    public void setUsedMoney(int used_money) {
        this.used_money = used_money;
    }

    public int getIsShowUsedMoney() {
        return is_show_used_money;
    }

    public void setIsShowUsedMoney(int is_show_used_money) {
        this.is_show_used_money = is_show_used_money;
    }

    public String getYundouAmount() {
        return yundou_amount;
    }

    public void setYundouAmount(String yundou_amount) {
        this.yundou_amount = yundou_amount;
    }

    public int getUsedIntegral() {
        return used_integral;
    }

    public void setUsedIntegral(int used_integral) {
        this.used_integral = used_integral;
    }

    /**
     * The dialog shows title and value only when each one is non-empty.
     */
    public static class OnLineTime {

        private String title;
        private String value;
        private int delay_show;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getDelay_show() {
            return delay_show;
        }

        public void setDelay_show(int delay_show) {
            this.delay_show = delay_show;
        }
    }
}
