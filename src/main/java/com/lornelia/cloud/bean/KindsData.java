/*
 * Carries a reply's success flag, numeric status and message, along with ServiceType entries in
 * data and ServiceTypeInfo entries in types. Every member is a bare getter or setter, so both
 * lists stay null until set and must be checked before iterating.
 */
package com.lornelia.cloud.bean;

import java.util.List;

/**
 * Service categories of the home tab, with the types of the tab bar.
 */
public class KindsData {

    /**
     * success and status are stored apart, and neither setter changes the other, so the two values
     * can disagree.
     */
    private boolean success;
    private int status;
    private String msg;
    private List<ServiceType> data;
    private List<ServiceTypeInfo> types;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ServiceType> getData() {
        return data;
    }

    public void setData(List<ServiceType> data) {
        this.data = data;
    }

    public List<ServiceTypeInfo> getTypes() {
        return types;
    }

    public void setTypes(List<ServiceTypeInfo> types) {
        this.types = types;
    }
}
