/*
 * Lists the operations a gift panel hands to its host: sending and rewarding gifts, pack gift
 * dispatch and removal, recharge and balance refresh, lucky and mystery-box openings, and gift
 * effect queueing. Every method is void. Calls that produce a result take a CommonObserver or
 * DataCallback argument and deliver the result through it.
 */
package com.lanvivia.voicemodel.callback.gift;

import com.lanvivia.voicemodel.callback.DataCallback;
import com.lanvivia.voicemodel.component.CommonObserver;
import com.lanvivia.voicemodel.model.DoubleHitModel;
import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.PackGiftDomain;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.google.gson.JsonElement;

import java.util.HashSet;
import java.util.List;

public abstract interface IGiftContainerEvent {

    void showScratchDialog();

    void putGiftHit(int giftId, int giftCount, CommonObserver<DLApiResponse<Object>> commonObserver);

    void recharge();

    void trackSendGift(GiftDomain.GiftInfo giftInfo, SeatBean owner, int count);

    /**
     * Takes a list of user ids, so one call can target several receivers; the DoubleHitModel
     * response reaches the observer.
     */
    void doubleHitGift(int giftId, List<String> userIds, CommonObserver<DLApiResponse<DoubleHitModel>> observer);

    void refreshUserMoney();

    void onStopProgress();

    /**
     * Array form of reward, taking several accounts at once. Gift id, number and money are passed
     * as Strings in both forms.
     */
    void rewards(String[] accounts, String giftId, String number, String money, String type, CommonObserver<DLApiResponse<JsonElement>> observer, int type2);

    void reward(String account, String giftId, String number, String money, String type, CommonObserver<DLApiResponse<JsonElement>> observer, int type2);

    void onLayoutFinish(int layoutWidth);

    void enqueueGiftEffect(String giftId, boolean isSend, boolean isScratch, int receiverRole, int giftCount, String sender, String receiver, List<String> beforeUser, String totalPrice);

    /**
     * Same parameters as dispatchPackSend without the trailing String. userIds is a HashSet, so
     * seats that SeatBean's equals and hashCode treat as equal are sent to only once.
     */
    void dispatchPackDragonCoin(PackGiftDomain.GiftInfo giftInfo, HashSet<SeatBean> userIds, int useCount, int totalPrice, boolean clearCache, int remain);

    void dispatchPackSend(PackGiftDomain.GiftInfo giftInfo, HashSet<SeatBean> userIds, int useCount, int totalPrice, boolean clearCache, int remain, String str);

    void removePack(PackGiftDomain.GiftInfo info);

    /**
     * The Boolean result arrives through the callback, not as a return value.
     */
    void openLucky(String giftId, int giftCount, DataCallback<Boolean> callback, int giftTotalPrice);

    /**
     * The callback receives a GiftDomain.GiftInfo, separate from the giftInfo argument.
     */
    void openMysteryBox(GiftDomain.GiftInfo giftInfo, SeatBean owner, DataCallback<GiftDomain.GiftInfo> callback);

    void showMysteryDescDialog();

    void updateFreeGiftInfo(long freeGiftSurplusCount);

    void prepareSendEnvelope();
}
