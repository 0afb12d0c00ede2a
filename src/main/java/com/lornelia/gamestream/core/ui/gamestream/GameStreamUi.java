/*
 * Declares what the stream screen's UI can be told to do: open and close settings and keyboard
 * panels, switch mouse mode and hand layout, and show toasts, dialogs and loading state. It also
 * covers showing network delay, frame rate, latency, packet loss, reconnection progress and
 * recharge or ad prompts. Every method returns void, so callers push commands to the screen and
 * read nothing back.
 */
package com.lornelia.gamestream.core.ui.gamestream;

import com.lornelia.gamestream.core.bean.AdBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

public interface GameStreamUi {

    /**
     * 关闭二级菜单面板
     */
    void closeSettingMenu();

    /**
     * 设置菜单面板类型
     */
    void setMenuType(int type);

    /**
     * 显示二级虚拟按键面板
     */
    void showMainKeyboardView();

    /**
     * 显示二级文字聊天输入面板
     */
    void showWordKeyboard(boolean isScrolableChat, String channelName);

    /**
     * 移动端切换鼠标模式
     */
    void setMouseMode(boolean isMouseMode, boolean activeMouse);

    /**
     * 显示服务器会话关闭提示语并提供退出按钮
     */
    void showStopUsingDlg(String msg);

    /**
     * 显示Toast
     *
     * @param message 信息
     */
    void showToast(String message);

    /**
     * Overload with an extra type argument; the one-argument form above takes only the message.
     */
    void showToast(String message, int type);

    /**
     * 更改用户类型和相应的控制面板功能
     *
     * @param type        用户类型
     * @param controlType 控制面板类型
     */
    void updateUserAndControl(int type, int controlType);

    /**
     * 显示选择虚拟按键界面
     *
     * @param type         控制面板类型
     * @param message      信息
     * @param isPortrait   横竖屏状态
     * @param keyboardInfo 焦点虚拟按键信息
     */
    void showCustomGameboard(final int type, final KeyboardInfo keyboardInfo, final KeysInfo keysInfo, final String message, boolean isPortrait);

    /**
     * 设置网络延迟时间
     */
    void setNetDelay(int time);

    /**
     * 设置全局缓冲进度条状态
     */
    void hideLoadingView();

    /**
     * 设置全局缓冲进度条状态
     */
    void showLoadingView();

    /**
     * 设置鼠标左右键的左右布局
     *
     * @param isRestoreLayout 是否恢复
     */
    void setTouchLrView(boolean isRestoreLayout, boolean isRightHand);

    void setNetSpeedViewPoorNet();

    void showTopToast(String message);

    /**
     * 显示续费提醒按钮和折扣时间段
     */
    void showDiscountPeriod(String time, int type);

    void notifyDiscountPeriod(String time);

    void setReconnectionCount(int count);

    void showReconnection(boolean show);

    /**
     * The two notifyMessage overloads share a message code and differ in the second argument: a
     * length here and a text in the next.
     */
    void notifyMessage(int what, int length);

    void notifyMessage(int what, String msg);

    void enableMonitorView(boolean enable);

    void streamViewReset();

    void menuCloseCallback();

    void closeSettingMenu(int type);

    void setStartConnectedInfo(String info);

    /**
     * The three refresh methods each take a text value with a length, while setNetDelay takes a
     * plain int.
     */
    void refreshFps(String retval, int length);

    void refreshHwLatency(String retval, int length);

    void refreshPacketLossRate(String retval, int length);

    void showToRechargeView(String msg, boolean isDowngrade, boolean isShowAll);

    void showAdDialog(AdBean adBean);

    void showMouseModeLayer();

}
