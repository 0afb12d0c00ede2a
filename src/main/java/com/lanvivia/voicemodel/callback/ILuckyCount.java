package com.lanvivia.voicemodel.callback;

import com.lanvivia.voicemodel.model.GiftGroupConfigModel;

/**
 * The count and the chosen purchase config arrive together in one call.
 */
public interface ILuckyCount {
    /**
     * 选择幸运礼物数量后回调
     *
     * @param count     数量
     * @param mCurGiftC 当前选中的礼物购买方式
     */
    void selectCount(int count, GiftGroupConfigModel mCurGiftC);
}
