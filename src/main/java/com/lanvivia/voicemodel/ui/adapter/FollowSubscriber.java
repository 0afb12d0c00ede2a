/*
 * Handles the server reply to a follow request from an EmptyDataAdapter row. On code 100 it toasts
 * success, marks the row's bean as followed and redraws the row at the position captured with the
 * request; on any other code it toasts the server's message and leaves the bean unchanged.
 */
package com.lanvivia.voicemodel.ui.adapter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.RecommendedAnchorsModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ToastUtil;

class FollowSubscriber extends CommonSubscriber<DLApiResponse<Object>> {
    final EmptyDataAdapter adapter;
    final RecommendedAnchorsModel.DataBean bean;
    final int position;

    FollowSubscriber(EmptyDataAdapter adapter, RecommendedAnchorsModel.DataBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onNext(DLApiResponse<Object> response) {
        try {
            // Only code 100 changes state; every other code, including error codes, just surfaces
            // the server message.
            if (response.getCode() == 100) {
                ToastUtil.show(R.string.voice_text_follow_success);
                bean.setFollow(true);
                adapter.notifyItemChanged(position);
            } else {
                ToastUtil.show(response.getMessage());
            }
        } catch (Exception e) {

        }
    }
}
