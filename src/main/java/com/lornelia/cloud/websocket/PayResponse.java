/*
 * Plain holder for a payment message: a type string plus a nested PayRes payload. The setters
 * store values unchanged, with no checks, and a new instance has null data and type.
 */
package com.lornelia.cloud.websocket;

public class PayResponse {

    private PayRes data;

    private String type;

    public PayRes getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public void setData(PayRes data) {
        this.data = data;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Payload carrying a user name, an integer payment kind and a payment URL. A fresh instance
     * has payType 0 and null strings until the setters run.
     */
    public static final class PayRes {

        private String uname;
        private int payType;
        private String payUrl;

        public int getPayType() {
            return payType;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getUname() {
            return uname;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

    }


}
