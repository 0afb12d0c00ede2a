package com.lanvivia.voicemodel.model;

/**
 * An order to place: the recharge item and how it is paid (wechat, alipay, yundou).
 */
public class PayOrderModel {
    private int order_type;
    private String payment_method;

    public PayOrderModel(int orderType, String paymentMethod) {
        this.order_type = orderType;
        this.payment_method = paymentMethod;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getPayment_method() {
        return payment_method;
    }
}
