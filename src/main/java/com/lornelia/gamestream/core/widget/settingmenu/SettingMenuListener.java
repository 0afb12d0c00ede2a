package com.lornelia.gamestream.core.widget.settingmenu;

import android.view.View;

import com.lornelia.gamestream.core.io.connection.LogoutServiceRes;

/**
 * One interface covers every menu event. Implementers must supply all methods, including those
 * their menu never fires.
 */
public interface SettingMenuListener {

    /**
     * General Menu Callbacks
     */
    void onAction();
    void onActionWithIndex(int index);
    void onActionWithText(String text);
    void onToggle(boolean value);
    void onToggleWithView(boolean value, View view);
    void onDualToggle(boolean leftOpened,boolean rightOpened);
    void onOpen();
    void onOpenWithIndex(int index);
    void onOpenWithText(String text);
    void onOpenFlag(boolean flag);
    void onClose();
    void onCloseWithIndex(int index);
    void onCloseWithText(String text);
    void onCloseFlag(boolean flag);
    void onReset();
    void onResetWithIndex(int index);
    void onResetFlag(boolean flag);
    void onSave();
    void onSaveWithIndex(int index);
    void onSaveFlag(boolean flag);
	void onRefresh();
	void onRefreshFlag(boolean flag);
	void onSync();
	void onSyncFlag(boolean flag);
    void onConfirm();
    void onConfirmFlag(boolean flag);
    void onCancel();
    void onShow();
    void onHide();
    void onUpdate();
    void onDelete();
    void onCopy();



    /**
     * Getter Callback
     */
    int getSelectionIndex();

    /**
     * getSelectionIndex above is a query the menu reads, not an event like the others.
     */
    void onFinish();

    /**
     * 退出游戏页操作
     */
    void onLogoutResult(int code, LogoutServiceRes logoutServiceRes);

}
