/*
 * Carries the result of a payment request as a plain mutable bean. It holds a status code, a
 * success flag, a message, a pay code, a numeric pay type, and up to three channel payloads: a
 * string named Alipaydata, a nested WechatData object and a nested QPayInfo object. Every accessor
 * just reads or writes its field with no checks. Unset fields keep Java defaults (null, 0, false),
 * and nothing in the class links the pay type to which payload is filled.
 */
package com.lornelia.cloud.bean;

public class PayData {
    /**
     * The field name is capitalized, but JavaBeans naming turns getAlipaydata and setAlipaydata
     * into the property alipaydata. Tools that map by field name and tools that map by accessor
     * therefore see different spellings.
     */
    private String Alipaydata;
    private String msg;
    private String paycode;
    /**
     * A plain int with no constants or range check here; it stays 0 until setPaytype is called.
     */
    private int paytype;
    private int status;
    /**
     * Kept apart from status: neither setter touches the other field, so the two can disagree if a
     * producer sets only one of them.
     */
    private boolean success;
    /**
     * Capitalized like Alipaydata, while its accessors getWxdata and setWxdata yield the JavaBeans
     * property wxdata.
     */
    private WechatData Wxdata;
    private QPayInfo qPayInfo;

    public String getAlipaydata() {
        return Alipaydata;
    }

    public void setAlipaydata(String Alipaydata) {
        this.Alipaydata = Alipaydata;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public WechatData getWxdata() {
        return Wxdata;
    }

    public void setWxdata(WechatData wxdata) {
        this.Wxdata = wxdata;
    }

    /**
     * The lowercase q after get mirrors the field name. JavaBeans decapitalization leaves qPayInfo
     * unchanged, so the property name matches the field.
     */
    public QPayInfo getqPayInfo() {
        return qPayInfo;
    }

    public void setqPayInfo(QPayInfo qPayInfo) {
        this.qPayInfo = qPayInfo;
    }

    /**
     * A static nested class, so it can be created and filled without a PayData instance. All seven
     * fields are strings stored exactly as given, including timestamp, which is text here unlike
     * the long timeStamp in QPayInfo.
     */
    public static class WechatData {
        private String appid;
        private String noncestr;
        /**
         * Named in the plural and reached only through getPackages and setPackages.
         */
        private String packages;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getPackages() {
            return packages;
        }

        public void setPackages(String packages) {
            this.packages = packages;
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

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * A static nested holder of ten fields. All are strings except timeStamp, a long that reads 0
     * until setTimeStamp is called.
     */
    public static class QPayInfo {

        private String appId;
        private String bargainorId;
        private String nonce;
        private String pubAcc;
        private String pubAccHint;
        private String serialNumber;
        private String sign;
        private String signType;
        private long timeStamp;
        private String tokenId;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBargainorId() {
            return bargainorId;
        }

        public void setBargainorId(String bargainorId) {
            this.bargainorId = bargainorId;
        }

        public String getNonce() {
            return nonce;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getPubAcc() {
            return pubAcc;
        }

        public void setPubAcc(String pubAcc) {
            this.pubAcc = pubAcc;
        }

        public String getPubAccHint() {
            return pubAccHint;
        }

        public void setPubAccHint(String pubAccHint) {
            this.pubAccHint = pubAccHint;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getSignType() {
            return signType;
        }

        public void setSignType(String signType) {
            this.signType = signType;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getTokenId() {
            return tokenId;
        }

        public void setTokenId(String tokenId) {
            this.tokenId = tokenId;
        }
    }
}
