package com.lanvivia.voicemodel.model;

/**
 * A placed recharge order: its id (polled until paid), the payment page url and how it is paid.
 */
public class OrderModel {
    private long id;
    private String url;
    private String payType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

}
