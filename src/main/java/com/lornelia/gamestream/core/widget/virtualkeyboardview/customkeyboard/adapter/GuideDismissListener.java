package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

/**
 * Told when a keyboard guide page is closed, so its host can remove it.
 */
public interface GuideDismissListener {
    void onDismiss();

    /**
     * The guides close through this; it is the same as onDismiss.
     */
    default void dismiss() {
        onDismiss();
    }
}
