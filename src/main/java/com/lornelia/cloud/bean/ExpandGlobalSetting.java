/*
 * Wraps one String, svalue, exposed through a getter only.
 */
package com.lornelia.cloud.bean;

/**
 * Describe: 游戏图扩展-货币切换
 */
public class ExpandGlobalSetting {

    private String svalue;

    public String getSvalue() {
        return svalue;
    }
}
