/*
 * Callback that receives each parsed game message the hub dispatches.
 */
package com.lornelia.gamestream.core.widget.broadcastfloatwindow;

public interface MessageReceiver {
    void onReceive(DlLiveChatControlView.Message msg);
}
