/*
 * Holds an expiry time as a string and a status as an int.
 */
package com.lornelia.cloud.bean;

/**
 *            月卡
 *             expire_time   过期时间 !=0
 *             status 状态: 1有效期 0过期来
 *
 */
public class MonthCardInfo {
    private String expire_time;
    /**
     * An unset int reads as 0, which the note above lists as expired, so a missing status looks
     * expired.
     */
    private int status;

    public String getExpire_time() {
        return expire_time;
    }

    public int getStatus() {
        return status;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
