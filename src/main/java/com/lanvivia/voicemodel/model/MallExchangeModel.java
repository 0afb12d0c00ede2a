/*
 * Describes one mall exchange: an amount, a quantity and the shop item involved, held in plain
 * fields with getters and setters.
 */
package com.lanvivia.voicemodel.model;

public class MallExchangeModel {

    /**
     * Both counts default to 0 when unset.
     */
    private int amount;
    private int qty;
    private MallShopModel item_data;

    public int getAmount() {
        return amount;
    }

    public int getQty() {
        return qty;
    }

    public MallShopModel getItem_data() {
        return item_data;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setItem_data(MallShopModel item_data) {
        this.item_data = item_data;
    }
}
