/*
 * Receives a fans-group member response and appends its members to a member dialog, but only while
 * that dialog is still showing.
 */
package com.lanvivia.voicemodel.ui.activity.room.activity;

import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.FansGroupV2Model;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.widget.dialog.FansGroupMemberDialog;

import io.reactivex.annotations.NonNull;

class FansGroupMemberSubscriber extends CommonSubscriber<RespResult<FansGroupV2Model>> {

    final FansGroupMemberDialog dialog;
    final VoiceActivity.FansGroupMemberLoader parent;

    FansGroupMemberSubscriber(VoiceActivity.FansGroupMemberLoader parent, FansGroupMemberDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onNext(@NonNull RespResult<FansGroupV2Model> listM) {
        // Results that arrive after the dialog is dismissed, or when it is null, are dropped
        // instead of being appended.
        if (dialog != null && dialog.isShowing()) {
            dialog.appendMembers(listM.getIncludeNull());
        }
    }
}
