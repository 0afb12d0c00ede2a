package com.lanvivia.voicemodel.callback;

/**
 * 音频房间点歌事件回调
 */
public interface MenuListener {

    /**
     * 音频房 取参互动
     */
    void chatApply();

    /**
     * 点歌 切歌
     * @param source ：相应操作  cancel cut etc...
     */
    void onMenu(String source);

}
