/*
 * Holds a success flag and an exchange_type string; exchange_type reads null until
 * setExchange_type runs.
 */
package com.lornelia.cloud.bean;

public class PackCodeCheckBean {

    private boolean success;

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    public String getExchange_type() {
        return exchange_type;
    }

    private String exchange_type;
}
