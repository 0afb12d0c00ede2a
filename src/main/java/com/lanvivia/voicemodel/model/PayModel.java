/*
 * Holds one payment option with a getter and setter per field; it stores the counts and flags but
 * decides nothing from them.
 */
package com.lanvivia.voicemodel.model;

/**
 * A way to pay (orderType wechat, alipay or yundou; type 1, 2 or 0): for yundou, what the user has (doNum) against what is needed (payNum).
 */
public class PayModel {
    private String name;
    /**
     * A String here, unlike the int orderType in MoneyRechargeModel, so values cannot be copied
     * across without conversion.
     */
    private String orderType;
    private int type;
    private int price;
    private int payNum;
    /**
     * Nothing here compares doNum with payNum; with doNum 50 and payNum 80 the class still reports
     * whatever available was set to.
     */
    private int doNum;
    private boolean available;
    /**
     * check defaults to false, and the class does not clear the other options when one is checked.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public int getDoNum() {
        return doNum;
    }

    public void setDoNum(int doNum) {
        this.doNum = doNum;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
