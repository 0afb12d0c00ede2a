/*
 * Binds recommended anchors shown on an empty follow list: avatar, name, recommendation reason and
 * a follow button whose look depends on whether the user is already followed. Tapping the button
 * of an unfollowed user posts a follow request and passes the outcome, with this adapter, the item
 * and its position, to FollowSubscriber.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.model.RecommendedAnchorsModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.RxUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class EmptyDataAdapter extends BaseAdapter<RecommendedAnchorsModel.DataBean> {
    public EmptyDataAdapter() {
        super(R.layout.item_follow_empty);
    }


    @Override
    protected void bindItem(BaseViewHolder helper, RecommendedAnchorsModel.DataBean item, int position) {
        super.bindItem(helper, item, position);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvFollow = helper.getView(R.id.tv_follow);
        GlideUtil.loadImage(context,item.getUser().getAvatar(),ivIcon,null,ScreenUtil.dp2px(40));
        helper.setText(R.id.tv_name,item.getUser().getRealname());
        helper.setText(R.id.tv_tag,item.getReason());

        if (item.isFollow()){
            tvFollow.setBackgroundResource(R.drawable.solid_f4f6f8_r20);
            // Removes any follow icon left by an earlier unfollowed bind of this recycled view.
            tvFollow.setCompoundDrawables(null,null,null,null);
            tvFollow.setTextColor(context.getResources().getColor(R.color.cl_99));
            tvFollow.setText(Utils.getString(R.string.voice_text_has_follow));
        }else {
            tvFollow.setBackgroundResource(R.drawable.solid_3781ff_r20);
            Drawable drawable = context.getResources().getDrawable(R.mipmap.friend_fans_icon_follow);
            // The intrinsic-bounds variant sizes the icon from the drawable itself, whereas plain
            // setCompoundDrawables draws nothing for a drawable without bounds.
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            tvFollow.setTextColor(context.getResources().getColor(R.color.cl_ff));
            tvFollow.setText(Utils.getString(R.string.voice_text_follow));
        }
        tvFollow.setOnClickListener(v -> {
        // The state is read at tap time, so a row already followed sends no request; the user id
        // is sent as a string.
        if (!item.isFollow()){

            ApiClient.getInstance().getBaseApi(0).attention(String.valueOf(item.getUser_id())).
                    compose(RxUtil.rxSchedulerHelper()).subscribe(new FollowSubscriber(this,item,position));
        }
        });




    }



}
