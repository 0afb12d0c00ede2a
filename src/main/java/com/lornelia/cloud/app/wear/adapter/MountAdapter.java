/*
 * Fills each mount row in a list with its thumbnail, name and selection highlight, a worn marker
 * and a validity label. The label is picked by use_status and duration.
 */
package com.lornelia.cloud.app.wear.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelia.cloud.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.MountBean;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class MountAdapter extends BaseAdapter<MountBean> {

    public MountAdapter(){
        super(R.layout.item_mount);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, MountBean item, int position) {
        super.bindItem(helper, item, position);
        RelativeLayout rlSelect = helper.getView(R.id.rl_select);
        FixSvgaImageView svgMount = helper.getView(R.id.svg_mount);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCycle = helper.getView(R.id.tv_cycle);
        String url = item.getThumb_url();
        // The thumbnail is loaded from the item's URL into the SVGA view, with 40 passed as the
        // size.
        Utils.isCheckImgType(context, url, svgMount, 40);
        tvName.setText(item.getName());
        // Each branch sets its background explicitly, so a recycled row never keeps the previous
        // item's highlight.
        if (item.isSelect()){
            rlSelect.setBackgroundResource(R.drawable.shape_20_3781ff_8);
        }else {
            rlSelect.setBackgroundResource(R.drawable.shape_f4f6f8_8);
        }
        // Only use_status 2 shows the worn marker; every other status hides it.
        if (item.getUse_status() == 2){
            helper.getView(R.id.iv_worn).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_worn).setVisibility(View.GONE);
        }
        // use_status 0 is checked first, so a locked mount shows the not-unlocked label whatever
        // its duration.
        if (item.getUse_status() == 0){
            tvCycle.setText(R.string.not_unlocked);
            tvCycle.setTextColor(ContextCompat.getColor(context, R.color.cl_66));
            tvCycle.setBackgroundResource(R.drawable.shape_20_666666_r4);
        }else if (item.getDuration() == 0){
            tvCycle.setText(R.string.tv_permanent);
            tvCycle.setTextColor(ContextCompat.getColor(context, R.color.cl_3781FF));
            tvCycle.setBackgroundResource(R.drawable.shape_20_3781ff_r4);
        }else {
            tvCycle.setText(item.getDuration() + "天");
            tvCycle.setTextColor(ContextCompat.getColor(context, R.color.cl_30ce89));
            tvCycle.setBackgroundResource(R.drawable.shape_30ce89_r4);
        }
    }
}
