/*
 * Binds followed-user entries into item_voice_tab_my_follow rows and spaces those rows apart when
 * the adapter is attached to a list. For each row, convert fills in the name, an optional reason,
 * a circular avatar, a head frame and a state label. The label shows the live style when the entry
 * has an attention user. Otherwise it shows the follow style, which depends on isFollow and on
 * whether the user is the signed-in one. The item decoration gives position 0 a wider left gap
 * than every later position.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class MyFollowAdapter extends BaseAdapter<HomeAttentionModel.HomeAttention> {

    public MyFollowAdapter() {
        super(R.layout.item_voice_tab_my_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeAttentionModel.HomeAttention item) {
        super.convert(helper, item);

        ((TextView) helper.getView(R.id.tv_game_name)).setText(item.getUser().getRealName());

        // INVISIBLE, unlike GONE, keeps the reason view's space, so rows with and without a reason
        // keep the same layout.
        TextView tvReason = helper.getView(R.id.tv_reason);
        String reason = item.getReason();
        if (TextUtils.isEmpty(reason)) {
            tvReason.setVisibility(View.INVISIBLE);
        } else {
            tvReason.setVisibility(View.VISIBLE);
            tvReason.setText(reason);
        }


        //设置头像
        ImageView head = helper.getView(R.id.iv_head);
        // The avatar is cropped to a circle and sized from 48dp; the two resource arguments go to
        // GlideUtil with it.
        GlideUtil.loadImageWthRes(context, item.getUser().getAvatar(), head, new CircleCrop(),
                ScreenUtil.dp2px(48), R.drawable.bg_home_follow, R.mipmap.voice_default_3);
        //关注状态
        TextView tvFlag = helper.getView(R.id.tv_mic);
        boolean isFollow = item.isFollow();
        View rr_state = helper.getView(R.id.ll_state);
        View iv_mic_flag = helper.getView(R.id.iv_mic_flag);
        //直播
        if (item.getAttention_user() != null) {
            iv_mic_flag.setVisibility(View.VISIBLE);
            rr_state.setBackgroundResource(R.drawable.tab_follow);
            tvFlag.setText("直播");
            tvFlag.setTextColor(0xFFFFFFFF);
        } else if (item.getUser() != null) {
            iv_mic_flag.setVisibility(View.GONE);
            // When the entry's uid equals App.getUid(), the row is the signed-in user's own, and
            // the label text is cleared instead of offering follow.
            if (TextUtils.equals(item.getUser().getUid(), App.getUid())) {
                tvFlag.setText("");
            } else {
                tvFlag.setText(isFollow ? "已关注" : "关注");
                // Followed entries get gray text on the e3e3e3 stroke, and unfollowed ones get
                // blue text on the 3781ff stroke.
                if (isFollow) {
                    tvFlag.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
                    rr_state.setBackgroundResource(R.drawable.stroke_e3e3e3_w1_r22);
                } else {
                    tvFlag.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
                    rr_state.setBackgroundResource(R.drawable.shape_stroke_3781ff_w1_r20);
                }
            }
        }

        //设置头像框
        ImageView ivHeadWear = helper.getView(R.id.iv_head_wear);
        // The head frame overlays the avatar; the size argument 68 goes to Utils.showHeadWear.
        Utils.showHeadWear(ivHeadWear, item.getUser().getHeader_frame(), 68);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childPosition = parent.getChildPosition(view);

                // Example: position 0 gets a 12dp left offset, and positions 1, 2 and later each
                // get 8dp.
                if (childPosition != 0) {
                    outRect.left = ScreenUtil.dp2px(8);
                } else {
                    outRect.left = ScreenUtil.dp2px(12);
                }
            }
        });
    }
}
