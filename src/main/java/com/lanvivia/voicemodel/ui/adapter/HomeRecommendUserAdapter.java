/*
 * Binds recommended users, showing name, reason and a 40dp avatar. The follow button's look is
 * chosen in priority order: live status first, then already followed, then the current user, and
 * otherwise a follow prompt.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class HomeRecommendUserAdapter extends BaseAdapter<HomeAttentionModel.HomeAttention> {
    public HomeRecommendUserAdapter() {
        super(R.layout.item_home_recommend_user);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, HomeAttentionModel.HomeAttention item, int position) {
        super.bindItem(helper, item, position);
        helper.setText(R.id.tv_name, item.getUser().getRealName())
                .setText(R.id.tv_reason, item.getReason());
        GlideUtil.loadImage(context, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_head), null, ScreenUtil.dp2px(40));
        boolean isFollow = item.isFollow();
        item.getAttention_user();
        TextView textView = helper.getView(R.id.tv_follow);
        int live_status = item.getLive_status();
        // A live_status of 1 shows the living text, and any other positive value shows the on-mic
        // text. For example, 2 shows on-mic.
        if (live_status > 0) {
            textView.setBackgroundResource(R.drawable.tab_follow);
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
            // Only the follow-prompt state sets selected to true, and the followed and self
            // branches set it back to false.
            textView.setSelected(true);
            textView.setBackgroundResource(R.drawable.shape_stroke_3781ff_w1_r20);
            textView.setTextColor(Utils.getColor(R.color.cl_3781FF));
        }
    }
}
