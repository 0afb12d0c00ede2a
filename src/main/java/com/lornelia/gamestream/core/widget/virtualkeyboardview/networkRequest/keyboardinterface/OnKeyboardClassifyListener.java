/*
 * Callback pair for one request of the keyboard categories: the parsed category list on success,
 * or an error text on failure.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;

import java.util.List;

/**
 * Result of the keyboard category list.
 */
public interface OnKeyboardClassifyListener {
    void onKeyboardClassifySuccess(List<ClassifyData> data);

    void onKeyboardClassifyFailed(String err);
}
