/*
 * Gathers what a user panel needs after a mic seat is clicked. This covers the user and profile
 * objects, seat data and index, follow and mute state, ownership and manager flags, fan-group and
 * robot counts, and which actions to show (mute, down-mic, lock). Of the two constructors, one
 * sets just the user and profile pair. The other also sets the gang-up list, the manager flag and
 * the gift wall. Every other field starts at its Java default and is filled through setters.
 * userIsManager has no setter, so only the five-argument constructor can change it.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

/**
 * description :麦位点击列表 bean
 */
public class MicUserInfoResultModel {
    private boolean fromFanGroup;// 是否是从房间粉丝入口进入

    /**
     * Starts false. Only the five-argument constructor can set it, and after construction it
     * cannot change.
     */
    private boolean userIsManager = false;// 是否是管理员
    private List<GangUpCardModel> gangUpList;// 房间的砍档列表
    private GiftWallModel giftInfo;// 礼物墙
    private String fanName;// 粉丝团的名字

    private boolean isAi;

    private boolean mineIsOwner = false;// 自己是否是房主
    private boolean mPersonRoomSeatOne;
    private boolean follow = false;// 是否关注
    private int mute = 0; // 1 是禁言，0 是不禁言
    private boolean owner;// 是否是房主

    private int robotFanNum;// 粉丝团人数
    private int robotAttentionNum;// 新增关注人数

    private boolean showMute;// 是否显示禁言
    private boolean showDownMic;// 是否显示下麦
    private boolean showLock;

    private int seatIndex;

    private UserBean mUserBean;
    private UserInfoModel mInfoModel;

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public UserInfoModel getInfoModel() {
        return mInfoModel;
    }

    public void setInfoModel(UserInfoModel infoModel) {
        mInfoModel = infoModel;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getMute() {
        return mute;
    }

    public void setMute(int mute) {
        this.mute = mute;
    }

    /**
     * Sets the user, profile, gang-up list, manager flag and gift wall. Ownership, mute, follow,
     * seat and display flags stay at their defaults until their setters run.
     */
    public MicUserInfoResultModel(UserBean userBean, UserInfoModel mInfoModel, List<GangUpCardModel> gangUpList, boolean userIsManager, GiftWallModel mGiftWallModel) {
        this.mUserBean = userBean;
        this.mInfoModel = mInfoModel;
        this.gangUpList = gangUpList;
        this.userIsManager = userIsManager;
        this.giftInfo = mGiftWallModel;
    }

    /**
     * Leaves gangUpList, giftInfo and seatBean null and userIsManager false, so readers of those
     * fields must handle null and false.
     */
    public MicUserInfoResultModel(UserBean userBean, UserInfoModel mInfoModel) {
        this.mUserBean = userBean;
        this.mInfoModel = mInfoModel;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public SeatBean getSeatBean() {
        return seatBean;
    }

    public void setSeatBean(SeatBean seatBean) {
        this.seatBean = seatBean;
    }

    /**
     * Declared after its accessors, which has no effect in Java: it is an ordinary instance field
     * that starts as null.
     */
    private SeatBean seatBean;// 麦位数据

    public boolean isPersonRoomSeatOne() {
        return mPersonRoomSeatOne;
    }

    /**
     * Unlike the other setters, this one returns this, so it can be chained directly after a
     * constructor call.
     */
    public MicUserInfoResultModel setPersonRoomSeatOne(boolean personRoomSeatOne) {
        mPersonRoomSeatOne = personRoomSeatOne;
        return this;
    }

    public boolean isMineIsOwner() {
        return mineIsOwner;
    }

    public void setMineIsOwner(boolean mineIsOwner) {
        this.mineIsOwner = mineIsOwner;
    }

    public int getRobotFanNum() {
        return robotFanNum;
    }

    public void setRobotFanNum(int robotFanNum) {
        this.robotFanNum = robotFanNum;
    }

    public int getRobotAttentionNum() {
        return robotAttentionNum;
    }

    public void setRobotAttentionNum(int robotAttentionNum) {
        this.robotAttentionNum = robotAttentionNum;
    }

    public boolean isShowMute() {
        return showMute;
    }

    public void setShowMute(boolean showMute) {
        this.showMute = showMute;
    }

    public boolean isShowDownMic() {
        return showDownMic;
    }

    public void setShowDownMic(boolean showDownMic) {
        this.showDownMic = showDownMic;
    }

    public boolean isShowLock() {
        return showLock;
    }

    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

    public int getSeatIndex() {
        return seatIndex;
    }

    public void setSeatIndex(int seatIndex) {
        this.seatIndex = seatIndex;
    }

    /**
     * Read-only accessor. The value is fixed once the object is constructed.
     */
    public boolean isUserIsManager() {
        return userIsManager;
    }

    public List<GangUpCardModel> getGangUpList() {
        return gangUpList;
    }

    public void setGangUpList(List<GangUpCardModel> gangUpList) {
        this.gangUpList = gangUpList;
    }

    public GiftWallModel getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftWallModel giftInfo) {
        this.giftInfo = giftInfo;
    }

    public String getFanName() {
        return fanName;
    }

    public void setFanName(String fanName) {
        this.fanName = fanName;
    }

    public boolean isAi() {
        return isAi;
    }

    public void setAi(boolean ai) {
        isAi = ai;
    }

    public boolean isFromFanGroup() {
        return fromFanGroup;
    }

    public void setFromFanGroup(boolean fromFanGroup) {
        this.fromFanGroup = fromFanGroup;
    }
}
