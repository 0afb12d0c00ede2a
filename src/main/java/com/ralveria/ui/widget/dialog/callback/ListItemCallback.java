/*
 * Callback for a list item action: a position and two untyped values.
 */
package com.ralveria.ui.widget.dialog.callback;

public interface ListItemCallback {
    void onItemAction(int position, Object obj, Object objStatus);
}
