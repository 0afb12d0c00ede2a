/*
 * Receives the follow response for a recent-room row. Code 100 shows the success toast, marks the
 * host as followed on the shared item and refreshes that row, so the button redraws as followed.
 * Any other code shows the server's message and changes nothing.
 */
package com.lanvivia.voicemodel.ui.adapter;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.ToastUtil;

class SearchRecentFollowSubscriber extends CommonSubscriber<DLApiResponse<Object>> {
    final SearchRecentClickListener clickListener;

    SearchRecentFollowSubscriber(SearchRecentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(DLApiResponse<Object> dlApiResponse) {
        if (dlApiResponse.getCode() == 100) {
            ToastUtil.show(R.string.voice_text_follow_success);
            // The flag is set on the same object the adapter bound, so the rebind started by
            // notifyItemChanged reads it.
            clickListener.info.setIs_fans(true);
            clickListener.adapter.notifyItemChanged(clickListener.position);
        } else {
            ToastUtil.show(dlApiResponse.getMessage());
        }
    }
}
