package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;

import java.util.List;

/**
 * Result of a keyboard search (by category and name), one page at a time.
 */
public interface OnSearchKeyboardListener {
    void onSearchSuccess(List<KeyboardConfigNew> data);

    void onSearchFail(String err);
}
