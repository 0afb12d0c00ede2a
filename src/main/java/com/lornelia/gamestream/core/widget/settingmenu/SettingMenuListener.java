package com.lornelia.gamestream.core.widget.settingmenu;

import android.view.View;

import com.lornelia.gamestream.core.io.connection.LogoutServiceRes;

/**
 * One interface covers every menu event. The stream screen's presenter implements the events of
 * the in-game menu (the abstract methods below); the general callbacks and the entries this stream
 * screen does not handle have empty defaults.
 */
public interface SettingMenuListener {

    /**
     * In-game menu events, handled by the stream screen
     */
    void onWatchModeChanged(int mode);
    void onShowKeyboard();
    void onMenuClosed(int type);
    void onQuit(boolean leave);
    void onLeaveDesktop();
    void onControlDesktop();
    void onMouseSpeedChanged();
    void onSelectAll();
    void onRecharge();
    void onPaste();
    void onCloseWindow();
    void onShowMouseMode();
    void onFeedback();
    void onRepairGame();
    /**
     * Stream state of the connection, 0 without one; the exit page passes it on with the logout.
     */
    int getStreamState();
    void onControlSwitch();
    void onAudioRecordChanged(boolean isOpen, View view);
    void onTouchLrChanged(boolean isOpen);
    void onDiscountPeriodDetail(String msg);
    void onMonitorChanged(boolean enable);
    void onQualityChanged(int quality);
    void onMouseModeChanged(boolean isMouseMode);
    void onFullScreenChanged(boolean isFullScreen);
    void onRefreshStream();
    void onSensorModeChanged(int mode);
    void onStretchRestore(boolean keep);
    void onShowWordKeyboard();
    void onSensorSensitivityChanged(int level);
    void onAutoWordKeyboardChanged(boolean enable);
    void onSwitchWindow(boolean isShow, boolean isRelease);
    void onShare(String type);
    void onDiscountPeriod(String msg);
    void onVibrateChanged(boolean enable);
    void onLogoutService(int delay, LogoutServiceRes res);

    /**
     * Menu entries the stream screen does not handle: nothing happens.
     */
    default void openTaskManager() {
    }
    default void onIntegral() {
    }
    default void onCutScreen() {
    }
    default void onDownload() {
    }
    default void onScreenshot() {
    }
    default void onShareScreenshot() {
    }
    default void onCustomizeHomePage() {
    }
    default void onFrameScaleChanged(boolean enable) {
    }
    default void onBackToRoom() {
    }

    /**
     * General Menu Callbacks
     */
    default void onAction() {
    }
    default void onActionWithIndex(int index) {
    }
    default void onActionWithText(String text) {
    }
    default void onToggle(boolean value) {
    }
    default void onToggleWithView(boolean value, View view) {
    }
    default void onDualToggle(boolean leftOpened,boolean rightOpened) {
    }
    default void onOpen() {
    }
    default void onOpenWithIndex(int index) {
    }
    default void onOpenWithText(String text) {
    }
    default void onOpenFlag(boolean flag) {
    }
    default void onClose() {
    }
    default void onCloseWithIndex(int index) {
    }
    default void onCloseWithText(String text) {
    }
    default void onCloseFlag(boolean flag) {
    }
    default void onReset() {
    }
    default void onResetWithIndex(int index) {
    }
    default void onResetFlag(boolean flag) {
    }
    default void onSave() {
    }
    default void onSaveWithIndex(int index) {
    }
    default void onSaveFlag(boolean flag) {
    }
	default void onRefresh() {
	}
	default void onRefreshFlag(boolean flag) {
	}
	default void onSync() {
	}
	default void onSyncFlag(boolean flag) {
	}
    default void onConfirm() {
    }
    default void onConfirmFlag(boolean flag) {
    }
    default void onCancel() {
    }
    default void onShow() {
    }
    default void onHide() {
    }
    default void onUpdate() {
    }
    default void onDelete() {
    }
    default void onCopy() {
    }



    /**
     * Getter Callback
     */
    default int getSelectionIndex() {
        return -1;
    }

    /**
     * getSelectionIndex above is a query the menu reads, not an event like the others.
     */
    default void onFinish() {
    }

    /**
     * 退出游戏页操作
     */
    default void onLogoutResult(int code, LogoutServiceRes logoutServiceRes) {
    }

}
