/*
 * Binds a recommended-user row: avatar, head frame, name, reason text, and a right-hand button
 * whose look depends on the item's state. A non-null attention_user turns the button into the
 * living label. Otherwise the button shows followed or follow styling from isFollow.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.FollowModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class ServiceRecommendRoomAdapter extends BaseAdapter<HomeAttentionModel.HomeAttention> {
    public ServiceRecommendRoomAdapter() {
        super(R.layout.item_service_info_recomemt_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAttentionModel.HomeAttention item) {
        super.convert(helper, item);

        GlideUtil.loadImageWthRes(context,
                item.getUser().getAvatar(),
                helper.getView(R.id.iv_head),
                null, ScreenUtil.dp2px(40), 0,
                R.mipmap.voice_default_3);
        helper.setText(R.id.tv_name, item.getUser().getRealName())
                .setText(R.id.tv_reason, item.getReason());
        FollowModel.DataBean.AttentionUserBean attentionUser = item.getAttention_user();
        TextView viewById = helper.getView(R.id.tv_right_button);
        // attention_user takes priority: when it is present, isFollow is never read for this row.
        if (attentionUser != null) {

            // 直播中

            viewById.setBackgroundResource(R.drawable.tab_follow);
            viewById.setText(Utils.getString(R.string.voice_text_living));
            viewById.setTextColor(Color.WHITE);
        } else {

            if (item.getUser() != null) {
                boolean isFollow = item.isFollow();
                // With isFollow true, the button gets the has-follow text, cl_c4c4c4 text and the
                // e3e3e3 stroke. With false, it gets the follow text, cl_3781ff text and the
                // 3781ff stroke.
                viewById.setText(isFollow ? Utils.getString(R.string.voice_text_has_follow) : Utils.getString(R.string.voice_text_follow));
                if (isFollow) {
                    viewById.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
                    viewById.setBackgroundResource(R.drawable.stroke_e3e3e3_w1_r22);
                } else {
                    viewById.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
                    viewById.setBackgroundResource(R.drawable.shape_stroke_3781ff_w1_r20);
                }
            }

        }
        // Registered on every bind, whichever label the button shows, so taps on tv_right_button
        // reach the adapter's child-click listener in every state.
        helper.addOnClickListener(R.id.tv_right_button);

        // 头像框
        String headerFrame = item.getUser().getHeader_frame();
        FixSvgaImageView imageView = helper.getView(R.id.svg_wear);
        Utils.isCheckImgType(context,headerFrame,imageView,ScreenUtil.dp2px(40));
    }
}
