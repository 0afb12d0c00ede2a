/*
 * Holds one treasure chest's state: its index, id, status, room id, a number, an animating flag
 * and its reward. ChestReward describes what the chest gives. It returns a fixed fallback name
 * when giftName is empty and can check whether the reward type is gifts.
 */
package com.lanvivia.voicemodel.model;

import android.text.TextUtils;

public class ChestModel {
    private int chestIndex; //宝箱下标
    private int id;
    private int status;//状态
    private ChestReward reward;
    private int room_id;
    private int number;
    /**
     * Only setAnimate changes this flag; nothing in this class clears it automatically.
     */
    private boolean animate; //动画执行中标记


    public int getChestIndex() {
        return chestIndex;
    }

    public void setChestIndex(int chestIndex) {
        this.chestIndex = chestIndex;
    }

    public int getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public static class ChestReward {

        private String type;//礼物类型  gifts礼物
        private String giftName;
        private String giftImg;
        private int num;//礼物数目

        public String getGiftImg() {
            return giftImg;
        }

        public String getGiftName() {
            // A null or empty giftName yields a fixed default name, and the stored field stays
            // empty.
            return TextUtils.isEmpty(giftName) ? "棒棒糖" : giftName;
        }

        public int getNum() {
            return num;
        }

        public String getType() {
            return type;
        }


        public boolean isOpenGift() {
            // True only when type is exactly "gifts". TextUtils.equals returns false when type is
            // null, so a reward with no type set is not treated as a gift.
            return TextUtils.equals(type, "gifts");
        }

        public void setGiftImg(String giftImg) {
            this.giftImg = giftImg;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setReward(ChestReward reward) {
        this.reward = reward;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Has no lazy default, unlike getOwner and getList in the room models, so this returns null
     * until setReward is called.
     */
    public ChestReward getReward() {
        return reward;
    }
}
