/*
 * Holds one gift notification: the sender's name, the anchor's name, the gift's name, the gift
 * count and a rich level. Every setter returns this, so a notification can be built in one chained
 * expression.
 */
package com.lanvivia.voicemodel.model;

public class GiftNotifyModel {
//        "realName": "222222", //赠送者用户名
//        "anchorName":"主播名称"，//主播名称
//        "giftName": "棒棒糖", //礼物名称
//        "giftNumber": 2,  //礼物数目
//        "richLevel": 2, //是否土豪等级 和土豪等级

    private String realName;
    private String anchorName;
    private String giftName;
    /**
     * Stored as text although the sample above shows a number, so parse it before doing
     * arithmetic.
     */
    private String giftNumber;
    /**
     * Stays 0 when the value is never set.
     */
    private int richLevel;

    public String getAnchorName() {
        return anchorName;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNumber() {
        return giftNumber;
    }

    public String getRealName() {
        return realName;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public GiftNotifyModel setAnchorName(String anchorName) {
        this.anchorName = anchorName;
        return this;
    }

    public GiftNotifyModel setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public GiftNotifyModel setGiftNumber(String giftNumber) {
        this.giftNumber = giftNumber;
        return this;
    }

    public GiftNotifyModel setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public GiftNotifyModel setRichLevel(int richLevel) {
        this.richLevel = richLevel;
        return this;
    }
}
