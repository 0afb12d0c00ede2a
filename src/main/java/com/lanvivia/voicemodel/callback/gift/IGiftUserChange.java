/*
 * Delivers an updated SeatBean list together with a separate leader SeatBean.
 */
package com.lanvivia.voicemodel.callback.gift;

import com.lanvivia.voicemodel.model.SeatBean;

import java.util.List;

public interface IGiftUserChange {
    /***
     *
     * @param users 新更新的User信息
     */
    void onGiftUserChange(List<SeatBean> users, SeatBean leader);
}
