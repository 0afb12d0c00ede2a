/*
 * On success it sets the HomeAttention item's follow flag and redraws the row at the position
 * captured when the request was made. On any other code the server's message is toasted and the
 * item keeps its old follow state.
 */
package com.lanvivia.voicemodel.ui.adapter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ToastUtil;

/**
 * Handles a follow request from a SearchRecommendUserAdapter row; code 100 means success.
 */
class RecommendFollowSubscriber extends CommonSubscriber<DLApiResponse<Object>> {
    final SearchRecommendUserAdapter adapter;
    final HomeAttentionModel.HomeAttention attention;
    final int position;

    RecommendFollowSubscriber(SearchRecommendUserAdapter adapter, HomeAttentionModel.HomeAttention attention, int position) {
        this.adapter = adapter;
        this.attention = attention;
        this.position = position;
    }

    @Override
    public void onNext(DLApiResponse<Object> response) {
        // No try/catch wraps this block, so an exception from the response or the adapter is not
        // caught here. Code 100 is the only value that sets the follow flag.
        if (response.getCode() == 100) {
            ToastUtil.show(R.string.voice_text_follow_success);
            attention.setFollow(true);
            adapter.notifyItemChanged(position);
        } else {
            ToastUtil.show(response.getMessage());
        }

    }
}
