/*
 * Binds users recommended in search, showing name, reason, a 40 by 40 avatar with a default, and a
 * follow button styled in priority order: live, followed, the current user, then the follow
 * prompt. The button's click follows the same order. A live user opens their room, and a user who
 * is neither followed nor the current user gets a follow request sent. Any other click does
 * nothing.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class SearchRecommendUserAdapter extends BaseAdapter<HomeAttentionModel.HomeAttention> {
    public SearchRecommendUserAdapter() {
        super(R.layout.item_search_recommend_user);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, HomeAttentionModel.HomeAttention item, int position) {
        super.bindItem(helper, item, position);
        helper.setText(R.id.tv_name, item.getUser().getRealName())
                .setText(R.id.tv_reason, item.getReason());
        GlideUtil.loadImage(context, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_head), null, 40, 40, R.mipmap.voice_default_3);
        boolean isFollow = item.isFollow();
        TextView textView = helper.getView(R.id.tv_follow);
        int live_status = item.getLive_status();
        if (live_status > 0) {
            textView.setBackgroundResource(R.drawable.tab_follow);
            // A live_status of 1 shows the living text, and any other positive value shows the
            // on-mic text.
            textView.setText(item.getLive_status() == 1 ? Utils.getString(R.string.voice_text_living) : Utils.getString(R.string.voice_text_on_mic));
            textView.setTextColor(Color.WHITE);
        } else if (isFollow) {
            textView.setSelected(false);
            textView.setText(Utils.getString(R.string.voice_text_has_follow));
            textView.setBackgroundResource(R.drawable.stroke_e3e3e3_w1_r22);
            textView.setTextColor(Utils.getColor(R.color.cl_e3));
        } else if (TextUtils.equals(item.getUser().getUid(), App.getUid())) {//推荐到自己
            textView.setSelected(false);
            textView.setText(Utils.getString(R.string.voice_text_recommend_myself));
            textView.setBackgroundResource(R.drawable.stroke_e3e3e3_w1_r22);
            textView.setTextColor(Utils.getColor(R.color.cl_e3));
        } else {
            textView.setText(Utils.getString(R.string.voice_text_add_follow));
            textView.setSelected(true);
            textView.setBackgroundResource(R.drawable.shape_stroke_3781ff_w1_r20);
            textView.setTextColor(Utils.getColor(R.color.cl_3781FF));
        }
        // Set again on each bind, so the lambda captures this row's item and position. isFollow is
        // the value read at bind time.
        textView.setOnClickListener(it -> {
            if (item.getLive_status() > 0) {
                // The room opens only when context is an Activity; otherwise the click does
                // nothing.
                if (context instanceof Activity) {
                    RoomUtil.enterRoomWithScheme(item.getRoom_id(), (Activity) context);
                }
            } else {
                String uid = item.getUser().getUid();
                // For example, a followed user with live_status 0 sends no request.
                if (!isFollow && !TextUtils.equals(uid, App.getUid())) {
                    // RecommendFollowSubscriber receives the result, along with this adapter, the
                    // item and its position.
                    ApiClient.getInstance().getBaseApi(0).attention(uid)
                            .compose(RxUtil.rxSchedulerHelper())
                            .subscribe(new RecommendFollowSubscriber(this, item, position));
                }
            }
        });
    }
}
