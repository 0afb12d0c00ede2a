/*
 * Holds one recharge for reporting: the recharge id, payment way, currency type and price, set
 * through the four-argument constructor or the setters.
 */
package com.lanvivia.voicemodel.model;

/**
 * Report data: a recharge.
 */
public class LayChargeMoneyModel {
    private int rechargeId;
    private String payWay;
    private String currencyType;
    /**
     * price is a bare int; currencyType is the only other field about money, and nothing here
     * converts between currencies or checks the amount.
     */
    private int price;

    public LayChargeMoneyModel() {
    }

    public LayChargeMoneyModel(int rechargeId, String payWay, String currencyType, int price) {
        this.rechargeId = rechargeId;
        this.payWay = payWay;
        this.currencyType = currencyType;
        this.price = price;
    }

    public int getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(int rechargeId) {
        this.rechargeId = rechargeId;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

}
