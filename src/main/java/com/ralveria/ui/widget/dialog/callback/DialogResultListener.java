package com.ralveria.ui.widget.dialog.callback;

/**
 * Results a TypedPromptDialog reports to its owner before dismissing itself.
 */
public interface DialogResultListener {
    void onConfirm();
    void onNegative();
    void onCancel();
}
