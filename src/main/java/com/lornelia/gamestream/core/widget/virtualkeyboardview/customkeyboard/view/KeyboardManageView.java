/*
 * View contract that KeyboardPresenter drives. It shows loading, conflict, category, list, empty
 * and toast states. It also supplies the current keyboard and delete position, which the presenter
 * reads after a delete succeeds.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.view;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

public interface KeyboardManageView {
    void showLoadingDialog();

    void showConflictDialog(String msg, int desKeyId);

    void onOperationSuccess(String msg, String keyboardResId, String action);

    void showClassifyList(List<ClassifyData> datas);

    int getDeletePosition();

    void showKeyboardList(List<KeyboardInfo> keyboardList);

    KeyboardInfo getCurrentKeyboard();

    void stopRefreshing();

    void showEmptyView();

    void clearKeyboardList();

    void hideLoadingDialog();

    void showToast(String msg);
}
