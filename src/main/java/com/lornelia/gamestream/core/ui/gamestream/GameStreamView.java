package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.base.LoadingView;
import com.lornelia.gamestream.core.widget.NetworkSpeedView;
import com.lornelia.gamestream.core.widget.streamview.StreamView;

/**
 * GameStreamActivity posts hideConnectLoading, showConnectLoading and setConnectInfo to the UI
 * thread, so callers may use them from any thread.
 */
public interface GameStreamView extends LoadingView{

    /**
     * 获取流视图
     * @return 流视图
     */
    StreamView getStreamView();

    /**
     * 设置网络延迟
     * @param delay 延迟
     */
    void setNetworkDelay(final int delay);

    /**
     * 显示自定义消息
     *
     * @param info 消息
     */
    void setConnectInfo(String info);

    /**
     * @return 网速显示条
     */
    NetworkSpeedView getNetworkSpeedView();

    /**
     * 显示提示信息
     *
     * @param message 提示信息
     */
    void showNotification(String message);

    /**
     *隐藏连接时的 loading 页
     */
    void hideConnectLoading();

    /**
     * 显示连接时的 loading 页
     */
    void showConnectLoading();
}
