package com.lornelia.gamestream.core.ui.dialog.prompt;

/**
 * Outcome of a CbPromptDialogNew: the free-flow apply entry was chosen, or the dialog closed.
 */
public interface CbPromptCallBack {
    void onRecharge();

    void onDismiss();
}
