/*
 * Adds sending one pack item to IBaseGift's single and batch send.
 */
package com.lanvivia.voicemodel.callback;

import com.lanvivia.voicemodel.model.PackGiftDomain;

public interface IPackGift extends IBaseGift {
    void packSend(PackGiftDomain.GiftInfo giftInfo);
}
