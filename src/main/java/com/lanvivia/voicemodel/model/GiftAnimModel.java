/*
 * Describes one gift to animate: the sender, the gift's name and image, a count, an expensive flag
 * and the moment the object was created. Both argument constructors run the no-argument one first,
 * so sendTime is stamped on every path unless setSendTime replaces it.
 */
package com.lanvivia.voicemodel.model;

import android.os.SystemClock;

public class GiftAnimModel {
    private int count;
    private boolean expensive;
    /**
     * UserBean here is the same-package top-level type, not FollowModel's nested one.
     */
    private UserBean user;
    private long sendTime;
    private GiftModel.Data data;

    public GiftAnimModel() {
        // uptimeMillis counts from device boot and pauses in deep sleep. Values compare only
        // within one boot and are not wall-clock times.
        sendTime = SystemClock.uptimeMillis();
    }

    public int getCount() {
        return count;
    }

    public GiftModel.Data getData() {
        return data;
    }

    public long getSendTime() {
        return sendTime;
    }

    public UserBean getUser() {
        return user;
    }

    public boolean isExpensive() {
        return expensive;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(GiftModel.Data data) {
        this.data = data;
    }

    public GiftAnimModel setExpensive(boolean expensive) {
        this.expensive = expensive;
        return this;
    }

    public GiftAnimModel setSendTime(long sendTime) {
        this.sendTime = sendTime;
        return this;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public GiftAnimModel(String giftName, String giftImg, String uid, String realName, String avatar) {
        this();
        user = new UserBean();
        user.setUid(uid);
        user.setRealName(realName);
        user.setAvatar(avatar);
        data = new GiftModel.Data();
        data.setName(giftName);
        data.setImg_url(giftImg);
    }

    /**
     * Same as the five-argument form, but it also sets count and expensive, which the shorter form
     * leaves at 0 and false.
     */
    public GiftAnimModel(String giftName, String giftImg, String uid, String realName, String avatar, int count, boolean expensive) {
        this();
        user = new UserBean();
        user.setUid(uid);
        user.setRealName(realName);
        user.setAvatar(avatar);
        data = new GiftModel.Data();
        data.setName(giftName);
        data.setImg_url(giftImg);
        this.count = count;
        this.expensive = expensive;
    }
}
