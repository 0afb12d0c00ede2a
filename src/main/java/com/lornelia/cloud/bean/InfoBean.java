/*
 * Wraps one UserBean in a public info field with no accessors, so callers read and write it
 * directly.
 */
package com.lornelia.cloud.bean;

/**
 * 简单用户资料
 */
public class InfoBean {

    public UserBean info;

}
