/*
 * View contract for a screen listing the user's keyboards. It receives list data, save results as
 * KeyboardChangeEvent, delete results as KeyboardRemoveEvent, a single keyboard's details, and
 * error, refresh, loading and toast signals.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view;

import com.lornelia.gamestream.core.widget.network.KeyboardChangeEvent;
import com.lornelia.gamestream.core.widget.network.KeyboardRemoveEvent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

public interface KeyboardListView {
    void showMyKeyboardList(List<? extends IVKeyboardListBean> keyboardList);

    void onSaveResult(KeyboardChangeEvent message);

    void onDeleteResult(KeyboardRemoveEvent message);

    void showKeyboardDetail(KeyboardInfo keyboardInfo);

    void showKeyboardError(String msg);

    void stopRefreshing();

    void showLoadError();

    void hideLoading();

    void showToast(String msg);
}
