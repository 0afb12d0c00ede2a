/*
 * Delivers a list of gift group configs tagged with a type, either GIFT (1) or PACK (2).
 */
package com.lanvivia.voicemodel.callback.gift;

import com.lanvivia.voicemodel.model.GiftGroupConfigModel;

import java.util.List;

/**
 * 礼物配置项
 */
public interface IGiftConfigCallback {

    int PACK = 2;

    int GIFT = 1;

    void onConfigResult(int type, List<GiftGroupConfigModel> config);

}
