/*
 * Delivers one KeyboardNum value on success, or an error message string otherwise.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardNum;

public interface KeyboardNumListener {
    void onKeyboardNum(KeyboardNum keyboardNum);
    void onError(String msg);
}
