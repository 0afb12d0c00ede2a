/*
 * Fills one row of the gift wall rules list with its level label, rule text, reward text, and a
 * medal icon chosen by row position.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.model.GiftWallDesModel;

/**
 * 礼物墙说明适配器
 */
public class GiftWallDesAdapter extends BaseAdapter<GiftWallDesModel> {

    public GiftWallDesAdapter() {
        super(R.layout.item_gift_wall_des);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, GiftWallDesModel item, int pos) {
        super.bindItem(helper, item, pos);
        TextView tvLv = helper.getView(R.id.tv_lv);
        ImageView imgMedal = helper.getView(R.id.img_medal);
        TextView tvRule = helper.getView(R.id.tv_rule);
        TextView tvReward = helper.getView(R.id.tv_reward);
        tvLv.setText(item.getLv());
        tvRule.setText(item.getRule());
        tvReward.setText(item.getReward());
        // The icon is indexed by position, so giftMedalIcons needs at least as many entries as
        // there are rows (eight from GiftWallDesActivity), or this throws.
        imgMedal.setImageResource(AppConstants.giftMedalIcons[pos]);
    }
}
