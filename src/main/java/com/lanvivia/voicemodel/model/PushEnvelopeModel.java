/*
 * Holds one cross-room push, whose many fields are optional: any field a push does not carry keeps
 * null, 0 or false. The nested ChestPushInfo describes one won gift and serves both as the single
 * gift and as each item of gifts. data keeps any extra payload as a raw Gson JsonObject. Nothing
 * here branches on type or checks which fields are present.
 */
package com.lanvivia.voicemodel.model;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * A push shown across rooms (gift, chest, mystery box, scratch card, dice...): who, in which room, what was won; type tells the kind.
 */
public class PushEnvelopeModel {
    private int id;
    /**
     * type is a String while style_type is an int; the two are stored separately and neither is
     * derived from the other.
     */
    private String type;
    private int style_type;
    private String content;
    private String user_id;
    /**
     * realname and realName are two distinct fields, each with its own accessors; nothing copies
     * one into the other, so a reader must check both to find the name that was set.
     */
    private String realname;
    private String realName;
    private String avatar;
    private String anchorName;
    private String giftName;
    private int giftNumber;
    /**
     * room_id is a String while currentRoomId is an int, so comparing them needs a conversion,
     * such as parsing "12" to 12.
     */
    private String room_id;
    private String passWord;
    private int currentRoomId;
    private String mystery_boxes_name;
    private String pay_name;
    private String receive_gift_realname;
    /**
     * limit_sign is a boolean flag stored as given; it is false when never set.
     */
    private boolean limit_sign;
    /**
     * gift and gifts are independent: setting one does not fill the other, and getGift() returns
     * null when only the list was set.
     */
    private ChestPushInfo gift;
    private List<ChestPushInfo> gifts;
    /**
     * A raw Gson JsonObject, so its contents have no fixed shape here; asking it for an absent key
     * with get yields null rather than an error.
     */
    private JsonObject data;
    /**
     * select defaults to false and nothing in this class sets it.
     */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStyle_type() {
        return style_type;
    }

    public void setStyle_type(int style_type) {
        this.style_type = style_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftNumber() {
        return giftNumber;
    }

    public void setGiftNumber(int giftNumber) {
        this.giftNumber = giftNumber;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getCurrentRoomId() {
        return currentRoomId;
    }

    public void setCurrentRoomId(int currentRoomId) {
        this.currentRoomId = currentRoomId;
    }

    public String getMystery_boxes_name() {
        return mystery_boxes_name;
    }

    public void setMystery_boxes_name(String mystery_boxes_name) {
        this.mystery_boxes_name = mystery_boxes_name;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getReceive_gift_realname() {
        return receive_gift_realname;
    }

    public void setReceive_gift_realname(String receive_gift_realname) {
        this.receive_gift_realname = receive_gift_realname;
    }

    public boolean isLimit_sign() {
        return limit_sign;
    }

    public void setLimit_sign(boolean limit_sign) {
        this.limit_sign = limit_sign;
    }

    public ChestPushInfo getGift() {
        return gift;
    }

    public void setGift(ChestPushInfo gift) {
        this.gift = gift;
    }

    public List<ChestPushInfo> getGifts() {
        return gifts;
    }

    public void setGifts(List<ChestPushInfo> gifts) {
        this.gifts = gifts;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    /**
     * A static nested type, so it can be built on its own; crystal and qty are separate ints, and
     * no total such as 10 crystals times 3 = 30 is computed here.
     */
    public static class ChestPushInfo {
        private int gift_id;
        private String gift_name;
        private String img_url;
        private int crystal;
        private int qty;

        public int getGift_id() {
            return gift_id;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public int getCrystal() {
            return crystal;
        }

        public void setCrystal(int crystal) {
            this.crystal = crystal;
        }

        public int getQty() {
            return qty;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }
    }
}
