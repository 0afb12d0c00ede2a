/*
 * Reply carrying the number-auth keys: success and msg report the outcome, and the nested Data
 * holds the secret and app key to start the SDK with. Both values are plain strings held in memory
 * as sent.
 */
package com.lornelia.cloud.data.io.login;

/**
 * Keys of the Aliyun number-auth SDK sent by the server.
 */
public class AlicomParamsRes {

    private boolean success;
    private String msg;
    /**
     * Null when the reply has no data object, so test success and null before reading the keys.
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
     * SDK secret and the app key.
     */
    public static class Data {

        /**
         * Data has no toString override, so printing it shows no field values; keep it that way
         * for the secret.
         */
        private String secret;
        private String appKey;

        public String getSecret() {
            return secret;
        }

        public void setSecret(String secret) {
            this.secret = secret;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }
    }
}
