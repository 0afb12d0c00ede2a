/*
 * Holds the single is_success flag of a share-task result; it reads false until set.
 */
package com.lornelia.cloud.bean;

public class ShareTaskBean {
    /**
     * is_success : true
     */

    private boolean is_success;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }
}
