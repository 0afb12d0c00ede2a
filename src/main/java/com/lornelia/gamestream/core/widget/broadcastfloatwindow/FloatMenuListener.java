package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

/**
 * 浮窗菜单监听器-通用
 */

public interface FloatMenuListener {
    /**
     * 透明度改变
     * @param alphaDegree  0-3
     */
    void onAlphaChanged(int alphaDegree);

    /**
     * 语音
     */
    void onMuteChanged(boolean isClose);//语音

    /**
     * 锁定
     */
    void onLockChanged(boolean isLock);//锁定

    /**
     * 直播
     */

    void onLiveChanged(boolean isLive);//直播

    /**
     * 返回房间
     */
    void onReturnToRoom(boolean isBackRoom);
}
