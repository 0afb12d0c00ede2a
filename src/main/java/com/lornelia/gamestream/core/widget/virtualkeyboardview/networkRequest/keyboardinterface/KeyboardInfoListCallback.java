/*
 * Delivers a list of KeyboardInfo entries on success or an error message on failure.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

public interface KeyboardInfoListCallback {
    void onSuccess(List<KeyboardInfo> keyboardInfos);

    void onError(String msg);
}
