/*
 * Adapts PkOptionDialog callbacks to the fragment: onStart shows its progress, and onStop stops it
 * and dismisses the fragment's pkRuleDialog, which must be non-null by then.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

import com.lanvivia.voicemodel.widget.dialog.PkOptionDialog;

class FragmentProgressListener implements PkOptionDialog.PkOptionListener {
    final VoiceChatRoomFragment fragment;

    FragmentProgressListener(VoiceChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.showProgress();
    }

    @Override
    public void onStop() {
        fragment.stopProgress();
        fragment.pkRuleDialog.dismiss();
    }
}
