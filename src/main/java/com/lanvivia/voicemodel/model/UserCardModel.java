/*
 * Groups one user's profile, a list of cards and a gift wall into a single object; all three are
 * set together by the constructor and can each be replaced later through a setter.
 */
package com.lanvivia.voicemodel.model;

import java.util.List;

public class UserCardModel {
    private UserInfoModel userInfoModel;
    private List<GangUpCardModel> cardsList;
    private GiftWallModel giftInfo;

    /**
     * Stores each argument as given, so a null or empty list passes straight through, and
     * getCardsList returns the very list object the caller handed in.
     */
    public UserCardModel(UserInfoModel userInfoModel,List<GangUpCardModel> cardsList,GiftWallModel giftInfo){
        this.userInfoModel=userInfoModel;
        this.cardsList=cardsList;
        this.giftInfo=giftInfo;
    }

    public List<GangUpCardModel> getCardsList() {
        return cardsList;
    }

    public GiftWallModel getGiftInfo() {
        return giftInfo;
    }

    public UserInfoModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setCardsList(List<GangUpCardModel> cardsList) {
        this.cardsList = cardsList;
    }

    public void setGiftInfo(GiftWallModel giftInfo) {
        this.giftInfo = giftInfo;
    }

    public void setUserInfoModel(UserInfoModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }


}
