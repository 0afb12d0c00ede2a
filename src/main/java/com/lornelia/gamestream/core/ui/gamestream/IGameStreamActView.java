/*
 * Declares what the game stream screen's view must give its presenter: show and hide calls for the
 * keyboard layers, mouse mode, loading and fast-login views; text refreshes for latency, packet
 * loss, fps and resolution; cursor updates and messages; and getters for the stream, menu, speed,
 * keyboard and fragment objects. It extends IBaseView and sets no state or call order of its own,
 * so each implementation decides how every call appears on screen.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import android.graphics.Bitmap;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.fennevia.basemvp.IBaseView;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.gamestream.core.widget.NetworkSpeedViewNew;
import com.lornelia.gamestream.core.widget.settingmenu.DLSettingLayout;
import com.lornelia.gamestream.core.widget.settingmenu.SettingMenuLayout;
import com.lornelia.gamestream.core.widget.streamview.StreamView;
import com.lornelia.gamestream.core.widget.textkeyboard.widget.DLKeyboardView;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.BaseCustomGameboard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.defaultkeyboardview.OfficalKeyboardHelper;

public interface IGameStreamActView extends IBaseView {
    /**
     * 设置主界面(包括手机端的虚拟按键+左上的滑块)最外层父VIew的显隐
     */
    void setVirtualKeyboardMainVisibility(int visibility);

    /**
     * 设置虚拟键盘的显隐
     */
    void setVirtualKeyboardVisibility(int visibility);

    /**
     * 设置自定义键盘的显隐
     */
    void setCustomKeyboardVisibility(int visibility);

    /**
     * 是否显示性能数据的View
     */
    void enableMonitorView(boolean isShow);

    /**
     * 显示Loading界面的View
     */
    void showLoadingView();

    /**
     * 隐藏Loading界面的View
     */
    void hideLoadingView();

    /**
     * 显示自定义键盘模式的布局
     */
    void showMouseModeLayer();

    /**
     * 释放资源
     */
    void releaseResouse();

    /**
     * 快速登录View
     */
    void showFastLoginTipsView();

    /**
     * 隐藏快速登录的View
     */
    void hideFastLoginTipsView();

    /**
     * 获取GameStream
     */
    GStreamApp getGStreamApp();

    /**
     * 刷新延迟
     */
    void refreshHwLatency(String info, int hwLatencySize);

    /**
     * 刷新包丢失率
     */
    void refreshPacketLossRate(String info, int packetLossRateSize);

    /**
     * 刷新fps帧率
     */
    void refreshFps(String info, int fpsSize);

    /**
     * 刷新分辨率
     */
    void refreshResolution(String info);

    /**
     * 通知鼠标的资源地址
     */
    void notifyMouseCursor(Bitmap bmp, int monitorX, int monitorY, int origin);

    /**
     * 获取鼠标光标View
     */
    View getMouseCursor() ;

    /**
     * Shows a plain text notice; showNotificationMsg below takes an extra type int as well.
     */
    void showNotifyMsg(String msg);

    /**
     * The code int travels with the message, and its meaning is left to the implementation.
     */
    void showToast(String message, int code);

    /**
     * Getters from here to getGsFragmentManager hand the screen's widget objects to callers, who
     * then call those objects directly.
     */
    StreamView getStreamView();

    SettingMenuLayout getSettingMenu();

    DLSettingLayout getSettingMenuZSWK();

    NetworkSpeedViewNew getNetSpeedView();

    DLKeyboardView getTextKeyboard();

    BaseCustomGameboard getCustomGameboard();

    OfficalKeyboardHelper getOfficalKeyboardViewHelper();

    FragmentManager getGsFragmentManager();

    /**
     * The delay arrives as a bare int; this interface fixes no unit for it.
     */
    void setNetDelay(int netDelay);

    /**
     * 显示链接开始的状态信息
     */
    void setStartConnectedInfo(String msg);

    void setLoadingTips(String msg);

    void showNotificationMsg(String msg, int type);
}
