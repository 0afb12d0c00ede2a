/*
 * Three results a dialog content view reports: confirm, negative, cancel.
 */
package com.ralveria.ui.widget.dialog.callback;

public interface DialogActionCallback {
    void onConfirm ();
    void onNegative ();
    void onCancel ();
}
