/*
 * Holds one page of gifts: a page number and a Vector of GiftInfo entries. Each GiftInfo mixes
 * values parsed from JSON, some accepted under two keys, with flags such as select or finishInit
 * that the shown code only stores and returns. Getters and setters do no checks. Five setters
 * return this and the rest return nothing, so chains can use only setGroupSelectId,
 * setGroup_settings, setLuck, setPosition and setQty.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Vector;

/**
 * 礼物提供方数据 GiftDomain
 */
public class GiftDomain {
    /**
     * A Vector locks on each single call, but iterating while another thread changes it still
     * needs an outer lock on the Vector. The field is null if the key is absent.
     */
    private Vector<GiftInfo> data;
    /**
     * Stored as received; nothing here advances it.
     */
    private int current_page;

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
     * Static, so it is created without a GiftDomain instance.
     */
    static public class GiftInfo {
        //礼物id
        private int id;

        //礼物名称
        private String name;

        //状态:0下架;1在售;2热销
        private int status;

        /**
         * Accepts img_url or image from JSON, and crystal below likewise accepts price. When both
         * keys of a pair appear, the one parsed last wins, and serializing writes only the first
         * name.
         */
        @SerializedName(value = "img_url", alternate = "image")
        private String img_url;

        //水晶数量（价格）
        @SerializedName(value = "crystal", alternate = "price")
        private int crystal;

        //点赞数
        private int heat;

        //自定义礼物是否可以点击:0不可用;1可用
        private int hittable;

        //全屏礼物判断:0非全屏礼物;1全屏礼物
        private int full_screen;

        //缓存的礼物角标
        private String left_corner_img;

        /**
         * Separate from left_corner_img above; each has its own key and accessor.
         */
        private String corner_img;

        /**
         * Defaults to 0; setQty returns this for chaining.
         */
        private int qty;

        private int gift_order;

        /**
         * end_date and start_date are kept as text exactly as received; nothing here parses or
         * compares them.
         */
        private String end_date;

        private String start_date;

        //MD5码
        private String effect;

        private int smash_effect;

        private int rate;

        //自定义礼物位置:1付费礼物2礼物音效3网红礼物
        private String position;

        private int validity_status;
        //groupSelectId 本次发送的组是哪一个id，
        @Deprecated
        private int groupSelectId;
        //group_settings 组配置合集 以及对应当前礼物的数目
        private List<GiftGroupConfigModel> group_settings;
        //是否已经初始化了
        private boolean finishInit;
        /**
         * Gson binds this field to the key isLuck; its accessors are isLuck() and setLuck(), and
         * the setter returns this. This flag and the booleans after it default to false when their
         * keys are absent.
         */
        private boolean isLuck;
        private boolean envelope;
        private boolean expensive;
        private boolean select;
        //是否是免费礼物
        private boolean freeEnable;

        public String getCorner_img() {
            return corner_img;
        }

        /**
         * Filled from crystal or price. Because the field is an int, a fractional value such as
         * 1.5 in the JSON makes Gson fail to parse it.
         */
        public int getCrystal() {
            return crystal;
        }

        public String getEffect() {
            return effect;
        }

        public String getEnd_date() {
            return end_date;
        }

        public int getFull_screen() {
            return full_screen;
        }

        public int getGift_order() {
            return gift_order;
        }

        /**
         * Still readable and settable, although the field is marked deprecated.
         */
        public int getGroupSelectId() {
            return groupSelectId;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this GiftInfo. It
         * is null if never set.
         */
        public List<GiftGroupConfigModel> getGroup_settings() {
            return group_settings;
        }

        public int getHeat() {
            return heat;
        }

        public int getHittable() {
            return hittable;
        }

        public int getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getLeft_corner_img() {
            return left_corner_img;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public int getQty() {
            return qty;
        }

        public int getRate() {
            return rate;
        }

        public int getSmash_effect() {
            return smash_effect;
        }

        public String getStart_date() {
            return start_date;
        }

        public int getStatus() {
            return status;
        }

        public int getValidity_status() {
            return validity_status;
        }

        public boolean isEnvelope() {
            return envelope;
        }

        public boolean isExpensive() {
            return expensive;
        }

        /**
         * Starts false; within this class only setFinishInit changes it.
         */
        public boolean isFinishInit() {
            return finishInit;
        }

        public boolean isFreeEnable() {
            return freeEnable;
        }

        public boolean isLuck() {
            return isLuck;
        }

        public boolean isSelect() {
            return select;
        }

        public void setCorner_img(String corner_img) {
            this.corner_img = corner_img;
        }

        public void setCrystal(int crystal) {
            this.crystal = crystal;
        }

        public void setEffect(String effect) {
            this.effect = effect;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setEnvelope(boolean envelope) {
            this.envelope = envelope;
        }

        public void setExpensive(boolean expensive) {
            this.expensive = expensive;
        }

        public void setFinishInit(boolean finishInit) {
            this.finishInit = finishInit;
        }

        public void setFreeEnable(boolean freeEnable) {
            this.freeEnable = freeEnable;
        }

        public void setFull_screen(int full_screen) {
            this.full_screen = full_screen;
        }

        public void setGift_order(int gift_order) {
            this.gift_order = gift_order;
        }

        public GiftInfo setGroupSelectId(int groupSelectId) {
            this.groupSelectId = groupSelectId;
            return this;
        }

        /**
         * Stores the given list without copying, so later edits by the caller show up here.
         */
        public GiftInfo setGroup_settings(List<GiftGroupConfigModel> group_settings) {
            this.group_settings = group_settings;
            return this;
        }

        public void setHeat(int heat) {
            this.heat = heat;
        }

        public void setHittable(int hittable) {
            this.hittable = hittable;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setLeft_corner_img(String left_corner_img) {
            this.left_corner_img = left_corner_img;
        }

        public GiftInfo setLuck(boolean luck) {
            isLuck = luck;
            return this;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Takes text even though the codes listed at the field are numbers, so compare with
         * "1".equals(getPosition()) rather than with an int. A JSON number is read into this field
         * as its text.
         */
        public GiftInfo setPosition(String position) {
            this.position = position;
            return this;
        }

        public GiftInfo setQty(int qty) {
            this.qty = qty;
            return this;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setSmash_effect(int smash_effect) {
            this.smash_effect = smash_effect;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValidity_status(int validity_status) {
            this.validity_status = validity_status;
        }
    }
}
