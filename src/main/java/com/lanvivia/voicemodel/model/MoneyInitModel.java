/*
 * Pairs the list of recharge items with the list of payment method names; both stay null until
 * their setters run.
 */
package com.lanvivia.voicemodel.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The recharge page: the items and the payment methods offered.
 */
public class MoneyInitModel {
    /**
     * Declared as ArrayList rather than List, so the setter accepts only that concrete type.
     */
    private ArrayList<MoneyRechargeModel> chargeItems;
    private List<String> paymentMethods;

    public ArrayList<MoneyRechargeModel> getChargeItems() {
        return chargeItems;
    }

    public void setChargeItems(ArrayList<MoneyRechargeModel> chargeItems) {
        this.chargeItems = chargeItems;
    }

    public List<String> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<String> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

}
