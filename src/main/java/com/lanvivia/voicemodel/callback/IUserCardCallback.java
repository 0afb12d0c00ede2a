package com.lanvivia.voicemodel.callback;

/**
 * 用户卡片
 */
public interface IUserCardCallback {

    /**
     * 点击编辑资料
     */
    void clickEdit();

}
