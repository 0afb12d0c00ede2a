/*
 * Shows picture-frame items with name, selection highlight, worn marker, validity label and an
 * animated image. While binding, it records the position of the frame in use. convert stores each
 * image URL as the view's tag; onViewAttachedToWindow reads it back to reload the image when a row
 * returns with no drawable, or restarts the animation when one is present.
 */
package com.lornelia.cloud.app.wear.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.WearPicFrameBean;
import com.lornelia.cloud.core.base.MultiTypeAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class PictureWearAdapter extends MultiTypeAdapter<WearPicFrameBean.PicFrame> {

    /**
     * Stays -1 until a bound row has is_used 1. It is never reset, so it holds the last such row
     * bound, even after that row changes.
     */
    private int wornPosition = -1;

    public PictureWearAdapter() {
        super(R.layout.item_picture_wear);
    }


    @Override
    protected void convert(BaseRecyclerViewHolder helper, WearPicFrameBean.PicFrame item) {
        super.convert(helper, item);
        RelativeLayout rlSelect = helper.getView(R.id.rl_select);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCycle = helper.getView(R.id.tv_cycle);
        FixSvgaImageView svgMount = helper.getView(R.id.svg_wear);
        tvName.setText(item.getHeader_frame_name());
        if (item.getIs_used()==1) {
            // Uses the layout position of the holder being bound, so it follows the row's current
            // place in the list.
            wornPosition = helper.getLayoutPosition();
            helper.getView(R.id.iv_worn).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iv_worn).setVisibility(View.GONE);
        }
        if (item.isSelect()){
            rlSelect.setBackgroundResource(R.drawable.shape_20_3781ff_8);
        }else {
            rlSelect.setBackgroundResource(R.drawable.shape_f4f6f8_8);
        }
        // is_have 0 wins over time_limit, so a frame not owned always reads not unlocked;
        // time_limit 0 means permanent, and 5 shows "5" plus the fixed suffix.
        if (item.getIs_have()==0){
            tvCycle.setText(R.string.not_unlocked);
            tvCycle.setTextColor(ContextCompat.getColor(mContext, R.color.cl_66));
            tvCycle.setBackgroundResource(R.drawable.shape_20_666666_r4);
        }else if (item.getTime_limit() == 0){
            tvCycle.setText(R.string.tv_permanent);
            tvCycle.setTextColor(ContextCompat.getColor(mContext, R.color.cl_3781FF));
            tvCycle.setBackgroundResource(R.drawable.shape_20_3781ff_r4);
        }else {
            tvCycle.setText(item.getTime_limit() + "天");
            tvCycle.setTextColor(ContextCompat.getColor(mContext, R.color.cl_30ce89));
            tvCycle.setBackgroundResource(R.drawable.shape_30ce89_r4);
        }
        String url = item.getHeader_frame_img();
        // The url is kept as tag so the image can be reloaded on reattach
        svgMount.setTag(url);
        Utils.isCheckImgType(mContext, url, svgMount, ScreenUtil.dp2px(40f));
        // Taps on the row's selection area go to the adapter's child click listener, not its item
        // click listener.
        helper.addClickListener(R.id.rl_select);
    }

    public int getWornPosition() {
        return wornPosition;
    }

    @Override
    public void onViewAttachedToWindow(BaseRecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FixSvgaImageView imageView = holder.getView(R.id.svg_wear);
        // With an image already loaded, stopping and then starting the animation restarts it from
        // the beginning; without one, the image is loaded again from the stored URL.
        if (imageView.getDrawable() != null) {
            imageView.stopAnimation();
            imageView.startAnimation();
        } else {
            String url = imageView.getTag().toString();
            Utils.isCheckImgType(mContext, url, imageView, ScreenUtil.dp2px(40f));
        }
    }
}
