/*
 * Binds seat-application entries into the `item_naming_queue` row. Each row shows the seat id, a
 * 40dp avatar and the applicant's name. It then shows either the agree button or the on-mic label,
 * depending on whether the applicant is already on the mic.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ApplySeatModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * 申请排麦适配器
 */

public class ApplySeatAdapter extends BaseAdapter<ApplySeatModel> {


    public ApplySeatAdapter() {
        super(R.layout.item_naming_queue);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ApplySeatModel item, int position) {
        super.bindItem(helper, item, position);
        TextView tvCrystal = helper.getView(R.id.tv_crystal);
        tvCrystal.setText(item.getSeatId());

        // Clears all four compound drawables on `tv_crystal`, leaving only the seat id text.
        tvCrystal.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        GlideUtil.loadImage(context, item.getAvatar(), (ImageView) helper.getView(R.id.iv_head), null, ScreenUtil.dp2px(40));
        helper.setText(R.id.tv_name, item.getRealName());
        boolean isOnMic = item.isOnMic();
        // Here `setGone`'s boolean is the visibility, so exactly one of the two views shows:
        // `tv_agree` while off mic, `tv_in_mic` once on mic.
        helper.setGone(R.id.tv_agree, !isOnMic)
                .setGone(R.id.tv_in_mic, isOnMic);//已上麦标签
    }
}
