/*
 * Reacts to a button on the share-success dialog: types 1 and 2 start the invite share again with
 * the stored title, description and image, and any other type starts nothing.
 */
package com.lornelia.cloud.app.webview;

import com.lornelia.cloud.wiget.dialog.ShareSuccessDialog;

class InviteShareDialogCallback implements ShareSuccessDialog.OnShareListener {
    final InviteShareListener listener;

    InviteShareDialogCallback(InviteShareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(int type) {
        if (2 == type) {
            listener.activity.inviteShare(listener.title, listener.desc, listener.image);
        } else if (1 == type) {
            listener.activity.inviteShare(listener.title, listener.desc, listener.image);
        }
        // Set for every button type, so InviteShareListener ignores later share results for the
        // rest of this activity.
        listener.activity.inviteShareShown = true;
    }
}
