package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

/**
 * Result of loading one keyboard's keys: the keys with the keyboard they belong to, the
 * caller's position/status and where the request came from; or a failure (fromNet true when the
 * request itself failed) with its message and status.
 */
public interface OnGetKeysInfoListener {
    void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int status, String openFrom);

    void onFail(boolean fromNet, String msg, int status);
}
