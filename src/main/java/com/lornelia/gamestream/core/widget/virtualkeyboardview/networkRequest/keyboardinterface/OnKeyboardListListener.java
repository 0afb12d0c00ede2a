/*
 * Shared list callback that OnCollectKeyboardListListener, OnGetOfficalKeyboardsListener and
 * OnMyKeyboardListListener extend without adding methods; success passes KeyboardInfo items,
 * failure a message.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.bean.INoProguard;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

public interface OnKeyboardListListener extends INoProguard {
    void onKeyboardListSuccess(List<KeyboardInfo> keyboardInfos);
    void onKeyboardListFaile(String message);
}
