/*
 * Holds a reply made of an int code, a message string and a nested Data record. Every member is a
 * plain getter or setter, with no checks or logic. Data groups a status, four int amounts, an
 * activity URL and an activity mode. Reading a nested value goes through getData() first and then
 * a Data getter.
 */
package com.lornelia.cloud.bean;

public class OrderStatusBean {

    private int code;
    /**
     * Stays null until setData is called, so getData().getStatus() throws NullPointerException on
     * a bean whose data was never set; check getData() for null first.
     */
    private Data data;
    private String msg;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested, so it can be built without an OrderStatusBean. Every int starts at 0 and
     * activity_url at null, so an amount that was never set reads the same as a real zero.
     */
    public static class Data {

        private int status;
        private int give_bean;
        private int give_integral;
        private int give_growth;
        private int recharge_bean;
        private String activity_url;
        private int activity_mode;

        public int getStatus() {
            return status;
        }

        public int getGive_bean() {
            return give_bean;
        }

        public int getGive_integral() {
            return give_integral;
        }

        public int getGive_growth() {
            return give_growth;
        }

        public int getRecharge_bean() {
            return recharge_bean;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public int getActivity_mode() {
            return activity_mode;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setGive_bean(int give_bean) {
            this.give_bean = give_bean;
        }

        public void setGive_integral(int give_integral) {
            this.give_integral = give_integral;
        }

        public void setGive_growth(int give_growth) {
            this.give_growth = give_growth;
        }

        public void setRecharge_bean(int recharge_bean) {
            this.recharge_bean = recharge_bean;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public void setActivity_mode(int activity_mode) {
            this.activity_mode = activity_mode;
        }
    }
}
