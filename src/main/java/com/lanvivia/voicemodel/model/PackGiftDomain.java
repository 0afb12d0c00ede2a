/*
 * Holds one page of a gift inventory: current_page plus a Vector of GiftInfo entries, each
 * wrapping a nested Gift with the item's display and price fields. Gson fills the server fields by
 * name, and GiftInfo.id is read from the gift_id key. The fields select, isDragonCoin,
 * groupSelectId and expensive are extra client state that the code changes through their setters.
 * GiftInfo and Gift are static nested classes, so either can be built on its own without an
 * enclosing object.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Vector;

/**
 * 礼物背包 domain
 */

public class PackGiftDomain {

    private int current_page;
    /**
     * The getter hands back this same Vector, so items a caller adds or removes change this page.
     * Vector synchronizes each single call but not a read-then-modify sequence.
     */
    private Vector<GiftInfo> data;

    public int getCurrent_page() {
        return current_page;
    }

    public Vector<GiftInfo> getData() {
        return data;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setData(Vector<GiftInfo> data) {
        this.data = data;
    }

    /**
     * One inventory entry: qty and expiration apply to the held stack, while the gift field
     * carries the item itself, whose own id is separate from this id.
     */
    public static class GiftInfo {
        //礼物id
        @SerializedName("gift_id")
        private int id;
        //礼物数量
        private int qty;
        //过期时间
        private String expiration_date;
        private int validity_status;
        private int status;
        // 是否选中了 （自定义字段）
        private boolean select;
        //是否是龙币 （自定义字段）
        private boolean isDragonCoin = false;

        // 组选中了那个 （自定义字段）
        private int groupSelectId;

        //礼物詳情
        private Gift gift;
        //分組屬性
        private List<GiftGroupConfigModel> group_settings;
        //贵重礼物 （自定义字段）
        private boolean   expensive;

        public int getId() {
            return id;
        }

        public int getQty() {
            return qty;
        }

        public String getExpiration_date() {
            return expiration_date;
        }

        public int getValidity_status() {
            return validity_status;
        }

        public int getStatus() {
            return status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setExpiration_date(String expiration_date) {
            this.expiration_date = expiration_date;
        }

        public void setValidity_status(int validity_status) {
            this.validity_status = validity_status;
        }

        public void setStatus(int status) {
            this.status = status;
        }


        public Gift getGift() {
            return gift;
        }

        public void setGift(Gift gift) {
            this.gift = gift;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * Starts as false and changes through setDragonCoin. The field is not transient, so Gson
         * would also fill it if the JSON held an isDragonCoin key.
         */
        public boolean isDragonCoin() {
            return isDragonCoin;
        }

        public void setDragonCoin(boolean dragonCoin) {
            isDragonCoin = dragonCoin;
        }

        public int getGroupSelectId() {
            return groupSelectId;
        }

        /**
         * Returns this so the call can be chained with setExpensive and setGroup_settings, e.g.
         * info.setGroupSelectId(2).setExpensive(true).
         */
        public GiftInfo setGroupSelectId(int groupSelectId) {
            this.groupSelectId = groupSelectId;
            return this;
        }

        /**
         * This flag belongs to the entry and is separate from Gift.isExpensive(); neither setter
         * copies into the other.
         */
        public boolean isExpensive() {
            return expensive;
        }

        public GiftInfo setExpensive(boolean expensive) {
            this.expensive = expensive;
            return this;
        }

        /**
         * Returns the stored list itself, or null when the response had no group_settings key.
         */
        public List<GiftGroupConfigModel> getGroup_settings() {
            return group_settings;
        }

        public GiftInfo setGroup_settings(List<GiftGroupConfigModel> group_settings) {
            this.group_settings = group_settings;
            return this;
        }

        /**
         * Item details nested under GiftInfo. crystal and rate are kept as separate ints, and
         * nothing here combines them into a price.
         */
        public static class Gift {
            //礼物id
            private int id;
            private int heat;
            //礼物效果地址
            private String effect;
            private int smash_effect;
            //是否全屏播放
            private int full_screen;
            // 贵重礼物
            private boolean expensive;
            //礼物图标
            private String img_url;
            // 水晶价格
            private int crystal;
            //礼物名称
            private String name;
            // 折扣
            private int rate = 1;

            /**
             * This id sits inside the gift object and is read independently of GiftInfo.getId(),
             * which comes from gift_id.
             */
            public int getId() {
                return id;
            }

            public int getHeat() {
                return heat;
            }

            public String getEffect() {
                return effect;
            }

            public int getSmash_effect() {
                return smash_effect;
            }

            public int getFull_screen() {
                return full_screen;
            }

            public boolean isExpensive() {
                return expensive;
            }

            public String getImg_url() {
                return img_url;
            }

            public int getCrystal() {
                return crystal;
            }

            public String getName() {
                return name;
            }

            /**
             * Yields 1 when the key is missing, because Gson builds Gift through its no-argument
             * constructor and so keeps the field initializer.
             */
            public int getRate() {
                return rate;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setHeat(int heat) {
                this.heat = heat;
            }

            public void setEffect(String effect) {
                this.effect = effect;
            }

            public void setSmash_effect(int smash_effect) {
                this.smash_effect = smash_effect;
            }

            public void setFull_screen(int full_screen) {
                this.full_screen = full_screen;
            }

            public void setExpensive(boolean expensive) {
                this.expensive = expensive;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public void setCrystal(int crystal) {
                this.crystal = crystal;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }
        }
    }
}
