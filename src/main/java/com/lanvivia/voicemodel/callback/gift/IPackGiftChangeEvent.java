/*
 * Two callbacks for pack gift changes, each receiving the affected PackGiftDomain.GiftInfo.
 */
package com.lanvivia.voicemodel.callback.gift;

import com.lanvivia.voicemodel.model.PackGiftDomain;

public interface IPackGiftChangeEvent {
    void previousSellOut(PackGiftDomain.GiftInfo giftInfo);

    void removePack(PackGiftDomain.GiftInfo giftInfo);
}
