/*
 * View contract for keyboard editing and selection state. It covers the start and end of an edit
 * and a pending save, and changes of position (with a category id and an isSearch flag) or of a
 * single list item. It also covers selecting and saving a keyboard with its keys, like status and
 * step results, and loading, refresh and toast signals.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;

public interface KeyboardStatusView {
    void onStartEdit();

    void onEndEdit();

    void onWaitSave();

    void onPositionChanged(int position, int cateId, boolean isSearch);

    void onItemChanged(int position, IVKeyboardListBean keyboard);

    void onKeyboardSelected(KeyboardInfo keyboardInfo);

    void onKeyboardSaved(KeyboardInfo keyboardInfo, KeysInfo keysInfo, int keyIndex, String tag);

    void onLikeStatusChanged(LikeOrStepStatus status);

    void onStepResult(String msg, boolean isOk);

    void hideLoading();

    void setRefreshing(boolean isRefreshing);

    void showToast(String msg);
}
