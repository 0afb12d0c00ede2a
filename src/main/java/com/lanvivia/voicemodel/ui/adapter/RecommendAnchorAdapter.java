/*
 * Binds recommended anchors to item_recommend_anchor cards with the room cover, room name, anchor
 * avatar and name, and a hot value. Taps on the card area are registered as child clicks.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.RecommendAnchor;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.widget.RoundedImageView;

public class RecommendAnchorAdapter extends BaseAdapter<RecommendAnchor> {

    public RecommendAnchorAdapter() {
        super(R.layout.item_recommend_anchor);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, RecommendAnchor item, int position) {
        super.bindItem(helper, item, position);
        helper.addOnClickListener(R.id.ll_item);
        RelativeLayout ll_parent = helper.getView(R.id.ll_parent);
        // The cast requires ll_parent to sit inside a LinearLayout. Each card is forced to 144 by
        // 81 dp, whatever size the layout file gives it.
        LinearLayout.LayoutParams parentLayoutParams = (LinearLayout.LayoutParams) ll_parent.getLayoutParams();
        parentLayoutParams.width = ScreenUtil.dp2px(144);
        parentLayoutParams.height = ScreenUtil.dp2px(81);
        ll_parent.setLayoutParams(parentLayoutParams);

        RoundedImageView iv_room_cover = helper.getView(R.id.iv_room_cover);
        // The cover is requested only for a non-empty URL. An empty URL leaves the image view
        // unchanged.
        if (!StringUtil.isEmpty(item.getRecommended_anchor().getCover())) {
            GlideUtil.loadImage(context, item.getRecommended_anchor().getCover(), iv_room_cover);
        }
        TextView tv_room_name = helper.getView(R.id.tv_room_name);
        tv_room_name.setText(item.getRoom_name());

        ImageView iv_anchor_pic = helper.getView(R.id.iv_anchor_pic);
        GlideUtil.loadImage(context, item.getAvatar(), iv_anchor_pic, null, ScreenUtil.dp2px(24));
        TextView tv_anchor_name = helper.getView(R.id.tv_anchor_name);
        tv_anchor_name.setText(item.getRealname());
        TextView tv_room_hot = helper.getView(R.id.tv_room_hot);
        // The empty-string concatenation turns the hot value into a String, so setText receives
        // text and not a resource id.
        tv_room_hot.setText(item.getHotValue() + "");
    }

}
