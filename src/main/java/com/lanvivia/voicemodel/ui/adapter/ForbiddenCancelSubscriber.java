/*
 * Handles the reply to lifting a member's mute. On code 100 it removes that ForbiddenModel from
 * the ForbiddenAdapter list and sends a group IM carrying the user's id; on any other code it
 * shows a failure toast and the list is unchanged.
 */
package com.lanvivia.voicemodel.ui.adapter;

import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.ForbiddenModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ImGroupManager;
import com.lanvivia.voicemodel.utils.ToastUtil;

class ForbiddenCancelSubscriber extends CommonSubscriber<DLApiResponse<Object>> {
    final ForbiddenAdapter adapter;
    final ForbiddenModel model;

    ForbiddenCancelSubscriber(ForbiddenAdapter adapter, ForbiddenModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onNext(DLApiResponse<Object> response) {
        if (response.getCode() == 100) {
            // The row is looked up by object instead of a saved position, so its current index is
            // used even if the list shifted. A model no longer in the list gives -1 and is
            // skipped.
            int index = adapter.getData().indexOf(model);
            if (index >= 0) {
                adapter.remove(index);
            }
            //发送im消息解除禁言
            ImGroupManager.INSTANCE().sendNoTalkGroupIm(model.getUser().getUserId(), "", 0, null);
        } else {
            ToastUtil.show("取消失败");
        }
    }
}
