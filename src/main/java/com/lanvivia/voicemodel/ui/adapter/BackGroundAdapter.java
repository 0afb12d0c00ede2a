/*
 * Binds background choices into the `item_back_ground` row, showing each image, its name and a
 * check mark on the entry whose `isCheck` is true. `R.mipmap.bg008` is passed to the image loader
 * together with the URL.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.BackGroundModel;
import com.lanvivia.voicemodel.utils.GlideUtil;

public class BackGroundAdapter extends BaseAdapter<BackGroundModel> {

    public BackGroundAdapter() {
        super(R.layout.item_back_ground);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackGroundModel item) {
        ImageView ivBg = helper.getView(R.id.iv_back_ground);
        ImageView ivChecked = helper.getView(R.id.iv_checked);
        GlideUtil.loadImage(context, item.getImg_url(), ivBg, R.mipmap.bg008, null);
        helper.setText(R.id.tv_back_name, item.getImg_name());
        // Both branches set the check mark's visibility, so a recycled row never keeps a check
        // from a previous item.
        if (item.isCheck()) {
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            ivChecked.setVisibility(View.GONE);
        }
    }
}
