/*
 * Holds one recharge item as plain fields with a getter and setter per field and no logic, so
 * every derived fact, such as whether the item can be bought, comes from whoever sets it.
 */
package com.lanvivia.voicemodel.model;

/**
 * A recharge item: its price in yuan, the crystals it gives (value), an activity label; check marks the chosen one.
 */
public class MoneyRechargeModel {
    private int id;
    private String name;
    private String activityName;
    /**
     * price and value are independent ints and no conversion rate is applied between them, so each
     * must be set from the source data.
     */
    private int price;
    private int value;
    private int type;
    /**
     * orderType is an int here, while PayModel keeps a field of the same name as a String.
     */
    private int orderType;
    /**
     * payNum and doNum are only stored; nothing here compares them.
     */
    private int payNum;
    private int doNum;
    /**
     * available and check are false until set, so a fresh item is neither available nor chosen.
     */
    private boolean available;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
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
