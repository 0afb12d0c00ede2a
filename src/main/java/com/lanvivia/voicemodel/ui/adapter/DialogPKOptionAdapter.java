/*
 * Binds PK duration options, giving the selected one a gradient background and the rest a plain
 * one. Selection comes only from each item's `isSelect`; the adapter never changes it.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.TxTStrModel;

/**
 * 开始PK时，时间选项
 */

public class DialogPKOptionAdapter extends BaseAdapter<TxTStrModel> {

    public DialogPKOptionAdapter() {
        super(R.layout.item_pk_dialog_time);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, TxTStrModel item, int position) {
        super.bindItem(helper, item, position);
        TextView tvTime = helper.getView(R.id.tv_duration);
        tvTime.setText(item.getName());
        if (item.isSelect()) {
            tvTime.setBackgroundResource(R.drawable.shape_gradient_r14);
        } else {
            tvTime.setBackgroundResource(R.drawable.shape_solid_75737c_r14);
        }
        // Registers `tv_duration` as a child-click view, so taps on it are delivered to the
        // adapter's item child click listener, where selection would be handled.
        helper.addOnClickListener(R.id.tv_duration);
    }
}
