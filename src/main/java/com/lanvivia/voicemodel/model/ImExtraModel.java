/*
 * Plain state carried alongside a room chat message, with a no-argument constructor and a
 * two-argument one that sets only avatar and level, leaving every other field at its Java default
 * of 0, false or null. No method derives or checks a value; every getter returns the field exactly
 * as last set.
 */
package com.lanvivia.voicemodel.model;

/**
 * What a room chat message carries about its sender beside the text (avatar, fan level, rich level, nameplate, chat bubble, manager flags) and, for gifts, the gift, its count and combo.
 */
public class ImExtraModel {
    private String avatar;
    private int level;
    private int status;
    private int count;
    /**
     * status, full, giftFlag and admin are ints with no meaning fixed in this class; callers
     * compare them against their own values.
     */
    private int full;
    /**
     * superManager is a boolean while admin is an int, so the two manager flags are read
     * differently, with isSuperManager and getAdmin.
     */
    private boolean superManager;
    private int giftFlag;
    private int admin;
    private int richLevel;
    private String namePlate;
    private String giftName;
    /**
     * hitMsg and hits are set independently; hits stays null when never set, so check it before
     * use even when hitMsg is true.
     */
    private boolean hitMsg;
    private DoubleHitModel hits;
    /**
     * bubble is a boolean flag and strBubble a separate String; nothing here checks that the two
     * agree.
     */
    private boolean bubble;
    private String strBubble;
    /**
     * bgColor and skColor are raw Strings; no colour parsing happens here, so a malformed value
     * only shows up where it is parsed.
     */
    private String bgColor;
    private String skColor;

    public ImExtraModel() {
    }

    public ImExtraModel(String avatar, int level) {
        this.avatar = avatar;
        this.level = level;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }

    public boolean isSuperManager() {
        return superManager;
    }

    public void setSuperManager(boolean superManager) {
        this.superManager = superManager;
    }

    public int getGiftFlag() {
        return giftFlag;
    }

    public void setGiftFlag(int giftFlag) {
        this.giftFlag = giftFlag;
    }

    public int getAdmin() {
        return admin;
    }

    public void setAdmin(int admin) {
        this.admin = admin;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public String getNamePlate() {
        return namePlate;
    }

    public void setNamePlate(String namePlate) {
        this.namePlate = namePlate;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public boolean isHitMsg() {
        return hitMsg;
    }

    public void setHitMsg(boolean hitMsg) {
        this.hitMsg = hitMsg;
    }

    public DoubleHitModel getHits() {
        return hits;
    }

    public void setHits(DoubleHitModel hits) {
        this.hits = hits;
    }

    public boolean isBubble() {
        return bubble;
    }

    public void setBubble(boolean bubble) {
        this.bubble = bubble;
    }

    public String getStrBubble() {
        return strBubble;
    }

    public void setStrBubble(String strBubble) {
        this.strBubble = strBubble;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getSkColor() {
        return skColor;
    }

    public void setSkColor(String skColor) {
        this.skColor = skColor;
    }

}
