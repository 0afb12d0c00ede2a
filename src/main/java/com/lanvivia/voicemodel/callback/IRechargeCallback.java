package com.lanvivia.voicemodel.callback;

/**
 * @des 充值界面(非余额不足界面)
 */
public interface IRechargeCallback {
    /**
     * 充值界面，继续观看回调
     */
    void keepWatch();

    /**
     * 充值界面，玩游戏回调
     */
    void startGame();
}
