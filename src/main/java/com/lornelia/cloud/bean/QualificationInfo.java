/*
 * Holds an expiry time as a string and an int type, with no type codes defined in this class.
 */
package com.lornelia.cloud.bean;

/**
 *        用户是否返校大学生资格状态
 */
public class QualificationInfo {
    private String expire_time;
    /**
     * type reads as 0 when never set.
     */
    private int type;

    public String getExpire_time() {
        return expire_time;
    }

    public int getType() {
        return type;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
