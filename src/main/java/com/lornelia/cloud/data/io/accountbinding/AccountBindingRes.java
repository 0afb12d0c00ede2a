/*
 * Reply body of the account-binding query: success tells whether the reply worked, msg carries the
 * server's text, and data lists one PlatformData for each platform.
 */
package com.lornelia.cloud.data.io.accountbinding;

import java.util.List;

/**
 * Bindings of the account per platform.
 */
public class AccountBindingRes {

    private boolean success;
    private String msg;
    /**
     * Nothing sets a default list, so data stays null when the reply has none; check it before
     * iterating.
     */
    private List<PlatformData> data;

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

    public List<PlatformData> getData() {
        return data;
    }

    public void setData(List<PlatformData> data) {
        this.data = data;
    }
}
