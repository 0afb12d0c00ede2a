/*
 * Single-method callback passing an int index with an untyped value.
 */
package com.ralveria.ui.widget.dialog.callback;

public interface IndexedValueCallback {
    void onIndexedValue(int keyIndex, Object keyValue);
}
