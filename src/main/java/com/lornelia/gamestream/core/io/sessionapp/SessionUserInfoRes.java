/*
 * Usage figures for the current session, which ControlPanelDialog reads through getData() to fill
 * its user-situation tab: online time, money and points used, the yundou amount, and the anliang
 * and time-slot switches. It passes itself as ResponseBean's type argument.
 */
package com.lornelia.gamestream.core.io.sessionapp;

import com.lornelia.gamestream.core.io.ResponseBean;

public class SessionUserInfoRes extends ResponseBean<SessionUserInfoRes> {

    /**
     * When this is null, ControlPanelDialog treats the whole response as failed and shows its
     * server-busy toast instead of any figures.
     */
    private OnLineTime onlinetime;
    private int used_money;
    /**
     * 0 hides the dialog's consumed-money row; any other value shows it.
     */
    private int is_show_used_money;
    /**
     * Kept as text. The dialog replaces null with "0" before appending its unit string, so it
     * never shows "null".
     */
    private String yundou_amount;
    /**
     * 0 hides both the points label and the value in the dialog; 30, for example, is shown as
     * "30".
     */
    private int used_integral;
    /** 1 when the anliang (by-volume) switch is on for this session. */
    private int switch_anliang_status;
    private String switch_anliang_msg;
    /** Cloud beans per hour under the anliang switch. */
    private int anliang_price;
    /** 1 when the anliang switch was cancelled, 0 otherwise. */
    private int cancel_status;
    /** 1 when the session has a time slot whose online time is shown. */
    private int timeSlotStatus;
    private String timeSlotMsg;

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
     * The anliang and time-slot fields from here down have getters but no setters, so this class
     * only reads them.
     */
    public int getSwitch_anliang_status() {
        return switch_anliang_status;
    }

    public String getSwitch_anliang_msg() {
        return switch_anliang_msg;
    }

    public int getAnliang_price() {
        return anliang_price;
    }

    public int getCancel_status() {
        return cancel_status;
    }

    public int getTimeSlotStatus() {
        return timeSlotStatus;
    }

    public String getTimeSlotMsg() {
        return timeSlotMsg;
    }

    /**
     * Online-time block. The dialog shows title and value only when each is non-empty, and hides
     * that view when the value is null or empty.
     */
    public static class OnLineTime {

        private String title;
        private String value;
        private int delay_show;
        /** 1 while the session is inside its time slot; value then holds the slot, "10:00-12:00". */
        private int time_slot_in;

        public int getTime_slot_in() {
            return time_slot_in;
        }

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
