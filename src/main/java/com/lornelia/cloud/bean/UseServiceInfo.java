/*
 * Wraps the reply as a success flag, a message and a list of DataBean entries. Each entry names
 * one service by product name, product code, resid, cid and c_type. The list is stored exactly as
 * passed to setData, so it can be null or empty, and changes its owner makes to that list show
 * here.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Services the user is using now.
 */
public class UseServiceInfo {

    private boolean success;
    private String msg;
    /**
     * Null until setData runs; callers iterating it must check for null first.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A service in use.
     */
    public static class DataBean {

        private String productName;
        private String productcode;
        private String resid;
        private String cid;
        /**
         * A raw String; this class does not define its possible values.
         */
        private String c_type;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductcode() {
            return productcode;
        }

        public void setProductcode(String productcode) {
            this.productcode = productcode;
        }

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getC_type() {
            return c_type;
        }

        public void setC_type(String c_type) {
            this.c_type = c_type;
        }
    }
}
