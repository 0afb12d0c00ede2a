/*
 * Carries a service's state: an integer status, a cid and c_type pair, a product code, a time-slot
 * status and a mode. The two constants name mode values, normal as 0 and limited-time discount as
 * 1. There are no checks, so any int can be stored in each numeric field.
 */
package com.lanvivia.voicemodel.model;

public class ServiceState {
    public static final int NORMAL_MODE = 0; //正常模式
    public static final int DISCOUND_MODE = 1; // 限时折扣
    private int status; //服务状态
    private String cid;
    private String c_type;
    private String productCode;
    private int time_slot_status; //时间段状态
    /**
     * 0 is also the int default, so a mode that was never set reads the same as NORMAL_MODE.
     */
    private int mode; //服务模式

    public String getC_type() {
        return c_type;
    }

    public String getCid() {
        return cid;
    }

    public int getMode() {
        return mode;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getStatus() {
        return status;
    }

    public int getTime_slot_status() {
        return time_slot_status;
    }

    public void setC_type(String c_type) {
        this.c_type = c_type;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_slot_status(int time_slot_status) {
        this.time_slot_status = time_slot_status;
    }
}
