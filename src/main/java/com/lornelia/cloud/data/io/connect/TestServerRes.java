/*
 * Reply that names the server to ping: success and msg report the outcome, and the nested Data
 * holds the address string once the request worked.
 */
package com.lornelia.cloud.data.io.connect;

/**
 * Server to ping for the network test of the broadcast receiver.
 */
public class TestServerRes {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data object; check it before calling getPing_ip().
     */
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Address to ping.
     */
    public static class Data {

        /**
         * Kept exactly as sent; nothing here checks that it is a valid address or non-empty.
         */
        private String ping_ip;

        public String getPing_ip() {
            return ping_ip;
        }

        public void setPing_ip(String ping_ip) {
            this.ping_ip = ping_ip;
        }
    }
}
