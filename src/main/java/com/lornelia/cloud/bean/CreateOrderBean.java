/*
 * Maps the order reply: a success flag and message on the outer object, and in Data the pay code
 * plus one field per payment method. wechat_wap_pay and ali_app_pay arrive as plain strings, while
 * WechatPay and QQPay are nested objects holding the fields of an app payment request, each with
 * its sign. Every field is held as given with a plain getter and setter; unset fields are null,
 * false or 0.
 */
package com.lornelia.cloud.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the order interface.
 */
public class CreateOrderBean {

    private boolean success;
    private String msg;
    /**
     * Null until set, for example when the reply carries no data, so check it before reading any
     * payment field.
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
     * Order to pay: its pay code and, per payment method, what the client needs.
     */
    public static class Data {

        private String pay_code;
        /**
         * Primitive, so it is false until set; unlike the object fields it can never be null.
         */
        private boolean secret_pay;
        private String wechat_wap_pay;
        private String ali_app_pay;
        /**
         * Nested request objects; each stays null until set, so check the one for the chosen
         * method before reading its fields.
         */
        private WechatPay wechat_app_pay;
        private QQPay qq_app_pay;

        public String getPay_code() {
            return pay_code;
        }

        public void setPay_code(String pay_code) {
            this.pay_code = pay_code;
        }

        public boolean isSecret_pay() {
            return secret_pay;
        }

        public void setSecret_pay(boolean secret_pay) {
            this.secret_pay = secret_pay;
        }

        public String getWechat_wap_pay() {
            return wechat_wap_pay;
        }

        public void setWechat_wap_pay(String wechat_wap_pay) {
            this.wechat_wap_pay = wechat_wap_pay;
        }

        public String getAli_app_pay() {
            return ali_app_pay;
        }

        public void setAli_app_pay(String ali_app_pay) {
            this.ali_app_pay = ali_app_pay;
        }

        public WechatPay getWechat_app_pay() {
            return wechat_app_pay;
        }

        public void setWechat_app_pay(WechatPay wechat_app_pay) {
            this.wechat_app_pay = wechat_app_pay;
        }

        public QQPay getQq_app_pay() {
            return qq_app_pay;
        }

        public void setQq_app_pay(QQPay qq_app_pay) {
            this.qq_app_pay = qq_app_pay;
        }

        /**
         * WeChat app payment request.
         */
        public static class WechatPay {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a Java keyword and cannot name a field, so this annotation has Gson map
             * the JSON key "package" onto packageValue; without it Gson would look for a key named
             * packageValue instead.
             */
            @SerializedName("package")
            private String packageValue;
            private String noncestr;
            /**
             * Held as text here, unlike QQPay.timestamp, which is a long.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            /**
             * Getter and setter are named after the key rather than the field; both read and write
             * packageValue.
             */
            public String getPackage() {
                return packageValue;
            }

            public void setPackage(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }

        /**
         * QQ wallet payment request.
         */
        public static class QQPay {

            /**
             * QQ request fields, kept in the reply's snake_case names; unlike WechatPay there is
             * no package value.
             */
            private String appid;
            private String mch_id;
            private String prepay_id;
            private String nonce_str;
            /**
             * A long, so it is 0 until set and holds a number, not text as in WechatPay.
             */
            private long timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getMch_id() {
                return mch_id;
            }

            public void setMch_id(String mch_id) {
                this.mch_id = mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public void setPrepay_id(String prepay_id) {
                this.prepay_id = prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }

            public void setNonce_str(String nonce_str) {
                this.nonce_str = nonce_str;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(long timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
