/*
 * Binds PK ranking entries to item_pk_ranking rows with the name, a converted crystal count and
 * the avatar. The highlighted flag is fixed when the adapter is built and picks one of two text
 * styles. Only in highlighted mode does position 0 get the first-rank background.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.PKRankingModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.RoundImageView;

public class PKRankingAdapter extends BaseAdapter<PKRankingModel> {

    private boolean highlighted = false;

    public PKRankingAdapter(boolean highlighted) {
        super(R.layout.item_pk_ranking);
        this.highlighted = highlighted;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, PKRankingModel item, int position) {
        super.convert(helper, item);
        RelativeLayout rl_item_ranking = helper.getView(R.id.rl_item_ranking);
        RoundImageView iv_item_ranking = helper.getView(R.id.iv_item_ranking);
        TextView tv_crystal = helper.getView(R.id.tv_crystal);
        TextView tv_name = helper.getView(R.id.tv_name);
        // The rank image is hidden on every row, whichever style is in use.
        helper.getView(R.id.img_rank).setVisibility(View.GONE);

        // Non-highlighted rows use dark text at 11 and 13 dip. Highlighted rows use white 12 dip
        // text, with the crystal count at 60 percent opacity.
        if (!highlighted) {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            tv_name.setTextColor(ContextCompat.getColor(context, R.color.cl_33));
            tv_crystal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tv_crystal.setTextColor(ContextCompat.getColor(context, R.color.cl_33));
        } else {
            tv_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_crystal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv_crystal.setTextColor(ContextCompat.getColor(context, R.color.white));
            tv_crystal.setAlpha(0.6f);

            if (position == 0) {
                rl_item_ranking.setBackgroundResource(R.drawable.shape_ranking_no1);
            } else {
                // Every other position has its background reset to none, because a recycled row
                // may still carry the first row's background.
                rl_item_ranking.setBackgroundResource(0);
            }
        }
        tv_name.setText(item.getRealname());
        tv_crystal.setText(Utils.crystalConvert(item.getCrystal()));
        GlideUtil.loadImage(context, item.getAvatar(), iv_item_ranking);
    }
}
