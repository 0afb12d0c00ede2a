/*
 * Holds one gift event for display: the sender's id and name, the gift's name, icon and count, an
 * effect, the full and expensive flags, points, an owner id, an image URL and a list of users.
 * Both constructors stamp sendTime from SystemClock.uptimeMillis(), which counts milliseconds
 * since boot and excludes deep sleep, so sendTime can be compared only with other uptime readings
 * from the same boot. Setters that return this can be chained, but setEffect, setFull,
 * setExpensive, setOwnId, setImgUrl and setUsers return void and end a chain.
 */
package com.lanvivia.voicemodel.model;

import android.os.SystemClock;

import java.util.List;

public class GiftInfo {

    private int point;
    private String uid;
    private String giftName;
    private String userName;
    private String icon;
    private int count;
    private String effect;
    private boolean full;
    private boolean expensive;
    private String ownId;
    private String imgUrl;
    /**
     * On the uptime clock, not wall-clock time, unless setSendTime replaces it.
     */
    private long sendTime;
    /**
     * Holds whatever list setUsers passes in, with no copy, so later changes to that list show up
     * here.
     */
    private List<String> users;

    /**
     * An effect queued for playing only, with no points.
     */
    public GiftInfo(String effect, boolean full, boolean expensive) {
        // Delegates so that point starts at 0 and sendTime is stamped in one place.
        this(effect, full, expensive, 0);
    }

    public GiftInfo(String effect, boolean full, boolean expensive, int point) {
        this.effect = effect;
        this.full = full;
        this.expensive = expensive;
        this.point = point;
        // Taken at construction, so queued events order by creation, e.g. 1000 before 1250.
        sendTime = SystemClock.uptimeMillis();
    }

    public int getCount() {
        return count;
    }

    public String getEffect() {
        return effect;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIcon() {
        return icon;
    }

    public String getOwnId() {
        return ownId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getPoint() {
        return point;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public List<String> getUsers() {
        return users;
    }

    /**
     * Returns this, e.g. new GiftInfo(e, false, false).setUid(u).setCount(3).
     */
    public GiftInfo setCount(int count) {
        this.count = count;
        return this;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public GiftInfo setPoint(int point) {
        this.point = point;
        return this;
    }

    public GiftInfo setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public GiftInfo setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public GiftInfo setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public void setExpensive(boolean expensive) {
        this.expensive = expensive;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isExpensive() {
        return expensive;
    }

    public boolean isFull() {
        return full;
    }

    public GiftInfo setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public GiftInfo setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Returns void, unlike setUid or setCount, so it cannot sit in the middle of a chain.
     */
    public void setOwnId(String ownId) {
        this.ownId = ownId;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }
}
