/*
 * Declares the callbacks through which the keyboard main presenter updates its fragment: saved
 * keyboards, the refresh state, the loading dialog, changed list items, like and step results,
 * collect state and selection. The three default methods are aliases: showLoading calls
 * onLoadingShow, hideLoading calls onWaitSave and onCollectChanged calls toggleCollect.
 * Implementers therefore supply only the abstract methods.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.contract;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;

/**
 * The keyboard main view (VirtualKeyboardMainFragment) as its presenter drives it.
 */
public interface VkMainView {

    void onKeyboardSaved(KeyboardInfo keyboardInfo, KeysInfo keysInfo, int position, String text);

    void setRefreshing(boolean refreshing);

    /**
     * Shows the loading dialog.
     */
    void onLoadingShow();

    /**
     * Closes the loading dialog.
     */
    void onWaitSave();

    void showToast(String msg);

    /**
     * Hands over replacement data for one position so a single row can be redrawn.
     */
    void onItemChanged(int position, IVKeyboardListBean data);

    void onStepResult(String content, boolean needRemind);

    void onStartEdit();

    /**
     * The selected keyboard's collect state flipped.
     */
    void toggleCollect();

    void onPositionChanged(int position, int status, boolean handleOpposite);

    void onKeyboardSelected(KeyboardInfo keyboardInfo);

    void onLikeStatusChanged(LikeOrStepStatus status);

    default void showLoading() {
        onLoadingShow();
    }

    /**
     * Overriding onWaitSave also changes what hideLoading does.
     */
    default void hideLoading() {
        onWaitSave();
    }

    default void onCollectChanged() {
        toggleCollect();
    }
}
