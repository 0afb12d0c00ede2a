/*
 * Holds a list of mall exchange records. Each record carries an amount, a quantity, the shop item
 * and an update time; the outer class only stores and returns that list.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class MallRecordModel {

    private List<MallRecord> data;

    public List<MallRecord> getData() {
        return data;
    }

    public void setData(List<MallRecord> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each MallRecord keeps a reference to an enclosing
     * MallRecordModel. Code cannot create one without an outer instance, as in outer.new
     * MallRecord().
     */
    public class MallRecord {
        private int amount;
        private int qty;
        private MallShopModel item_data;
        /**
         * Kept as a raw string; nothing here parses it or checks its format.
         */
        private String updated_at;

        public int getAmount() {
            return amount;
        }

        public int getQty() {
            return qty;
        }

        public MallShopModel getItem_data() {
            return item_data;
        }

        public String getUpdated_at() {
            return updated_at;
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

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
