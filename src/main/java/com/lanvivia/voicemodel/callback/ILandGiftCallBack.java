/*
 * Callbacks from the landscape gift panel to its host. They cover sending one gift or one pack
 * item along with the tapped view, recharging, sending a red envelope, and restoring the send
 * button. They also let the panel read the pack list and the free-gift timing values.
 */
package com.lanvivia.voicemodel.callback;

import android.view.View;

import com.lanvivia.voicemodel.model.GiftDomain;
import com.lanvivia.voicemodel.model.PackGiftDomain;

import java.util.List;

public interface ILandGiftCallBack {
    // 单独送礼
    void sendSingleGift(View view, GiftDomain.GiftInfo giftInfo);

    // 单独送礼
    void sendSinglePack(View view, PackGiftDomain.GiftInfo giftInfo, int giftType);

    void recharge(); // 充值

    void sendEnvelope(); // 红包

    List<PackGiftDomain.GiftInfo> getPackGiftsForLandView();

    void resumeSendBtn();

    // 下个礼物显示
    long getFreeUntilTime();

    // 第几个显示
    int getFreeGiftIndex();
}
