/*
 * Holds one user's gift wall summary: the gift level, the list of levels, the header frame and
 * avatar, owned gift and star counts, the total stars, the user id and the gifts to show. The two
 * lists are held by reference as set, so a list taken from a getter and changed changes the model
 * too. Entries are GiftWallLevelInfo for levels and GiftsInfo for shown gifts.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class GiftWallModel {


    /**
     * gift_level : 0
     * header_frame : null
     * hasGiftNum : 0
     * hasTotalStar : 0
     * levelList : [{"level":1,"needStar":10,"completeStar":0},{"level":2,"needStar":30,"completeStar":0},{"level":3,"needStar":50,"completeStar":0},{"level":4,"needStar":70,"completeStar":0},{"level":5,"needStar":100,"completeStar":0}]
     * showGifts : [{"id":5,"name":"荧光冷砚鱼","type":"4","heat":1,"rate":100,"status":1,"is_has":0,"validity_status":1,"crystal":"66","gift_order":0},{"id":6,"name":"坦克","type":"90000","heat":1,"rate":100,"status":1,"is_has":0,"validity_status":1,"crystal":"66+200","gift_order":3}]
     * totalStar : 270
     * user_id : 102
     */

    private int gift_level;
    /**
     * Null until set; in the sample the entries run in level order with needStar rising from 10 to
     * 100.
     */
    private List<GiftWallLevelInfo> levelList;
    /**
     * The sample shows null, so allow a missing frame.
     */
    private String header_frame;
    /**
     * Not among the sample keys; null until set.
     */
    private String avatar;
    private int hasGiftNum;
    /**
     * In the sample hasTotalStar is 0 of totalStar 270; any integer ratio of the two fails with
     * ArithmeticException when totalStar is 0.
     */
    private int hasTotalStar;
    private int totalStar;
    /**
     * A String, although the sample shows a number.
     */
    private String user_id;
    /**
     * GiftsInfo entries; sample crystal values such as "66+200" are not plain numbers, so
     * GiftsInfo keeps crystal as text.
     */
    private List<GiftsInfo> showGifts;

    public int getGift_level() {
        return gift_level;
    }

    public void setGift_level(int gift_level) {
        this.gift_level = gift_level;
    }

    public String getHeader_frame() {
        return header_frame;
    }

    public void setHeader_frame(String header_frame) {
        this.header_frame = header_frame;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getHasGiftNum() {
        return hasGiftNum;
    }

    public void setHasGiftNum(int hasGiftNum) {
        this.hasGiftNum = hasGiftNum;
    }

    public int getHasTotalStar() {
        return hasTotalStar;
    }

    public void setHasTotalStar(int hasTotalStar) {
        this.hasTotalStar = hasTotalStar;
    }

    public List<GiftWallLevelInfo> getLevelList() {
        return levelList;
    }

    public void setLevelList(List<GiftWallLevelInfo> levelList) {
        this.levelList = levelList;
    }

    public int getTotalStar() {
        return totalStar;
    }

    public void setTotalStar(int totalStar) {
        this.totalStar = totalStar;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<GiftsInfo> getShowGifts() {
        return showGifts;
    }

    public void setShowGifts(List<GiftsInfo> showGifts) {
        this.showGifts = showGifts;
    }
}
