package com.lornelia.gamestream.core.widget.menufloatwindow;

/**
 * Buttons of the float menu's button bar (and of the relay owner/master/deputy pages that repeat
 * some of them), handled by FloatMenuLayout.
 */
public interface ButtonMenuListener {

    /** 充值 */
    void onRechargeClick();

    /** 功能 */
    void onFunctionClick();

    /** 键鼠操作 */
    void onOperationClick();

    /** 离开 */
    void onLeaveClick();

    /** 主页 */
    void onHomePageClick();

    /** 直播 */
    void onLiveClick();

    /** 向左: previous tab */
    void onPreviousClick();

    /** 向右: next tab */
    void onNextClick();

    /** 画面 */
    void onFrameClick();

    /** 自定义快捷键 */
    void onShortcutKeyClick();

    /** 组合包 / 加时 */
    void onPackTimeClick();

    /** 退出 */
    void onLogoutClick();
}
