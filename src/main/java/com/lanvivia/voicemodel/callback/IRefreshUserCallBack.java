package com.lanvivia.voicemodel.callback;

/**
 * @des groupId--onlineIn 下的接口
 */
public interface IRefreshUserCallBack {
    /**
     * 用户列表刷新的回调
     */
    void success();

}
