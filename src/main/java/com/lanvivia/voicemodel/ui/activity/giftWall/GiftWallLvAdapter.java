/*
 * Binds one gift-wall level per row of a horizontal strip. Each row shows the level text, a medal
 * icon chosen by its position, and a connector line to the next row. The selectedPosition value,
 * set from outside before a refresh, decides which rows are grey and which have their connector
 * highlighted. An item decoration attached with the RecyclerView pads the strip's two ends.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.model.GiftWallLevelInfo;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

public class GiftWallLvAdapter extends BaseAdapter<GiftWallLevelInfo> {

    /**
     * Set through setSelectedPosition and read only in bindItem, so rows change only after they
     * are rebound.
     */
    private int selectedPosition;

    public GiftWallLvAdapter() {
        super(R.layout.item_gift_wall_lv);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // The first child gets 10dp on its left and the last gets 10dp on its right.
                // Because of the else-if, a single-item list only gets the left padding.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = ScreenUtil.dp2px(10);
                } else if (parent.getChildLayoutPosition(view) == getData().size() - 1) {
                    outRect.right = ScreenUtil.dp2px(10);
                }
            }
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, GiftWallLevelInfo item, int position) {
        super.bindItem(helper, item, position);

        TextView tv_lv = helper.getView(R.id.tv_lv);
        ImageView img_medal = helper.getView(R.id.img_medal);
        LinearLayout ll_lv = helper.getView(R.id.ll_lv);
        RelativeLayout ll_line = helper.getView(R.id.ll_line);

        tv_lv.setText(Utils.getString(R.string.voice_gift_wall_gift_level, item.getLevel()));

        // The last row has no following level, so its connector is hidden.
        if (position == getData().size() - 1) {
            ll_line.setVisibility(View.GONE);
        } else {
            ll_line.setVisibility(View.VISIBLE);
        }

        // The medal comes from giftMedalIcons indexed by adapter position, so that array needs at
        // least as many entries as the data list.
        img_medal.setImageResource(AppConstants.giftMedalIcons[position]);

        // Recycled holders may still carry the grey filter, so it is cleared first. The lines
        // below then restore the default line state before the selection rules apply.
        img_medal.setColorFilter(null);

        if (item.isSelect()) ll_lv.setBackgroundResource(R.mipmap.ic_gift_lv_on);
        else ll_lv.setBackgroundResource(R.mipmap.ic_gift_lv_not);
        ViewUtil.setGone(true, helper.getView(R.id.view_top),helper.getView(R.id.view_bottom));
        helper.getView(R.id.view_line).setBackgroundColor(ContextCompat.getColor(context,R.color.cl_d2adff));

        // With selectedPosition 3, rows 3 and later are grey. Row 2 keeps its colour with the
        // default line. Rows 0 and 1 satisfy 3-1 > position and get the purple line and the
        // visible top and bottom views. A selectedPosition of 0 greys every row.
        if (selectedPosition == 0 || selectedPosition - position < 1) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            img_medal.setColorFilter(new ColorMatrixColorFilter(matrix));
        }else if (selectedPosition - 1 > position){
            ViewUtil.setGone(false, helper.getView(R.id.view_top),helper.getView(R.id.view_bottom));
            helper.getView(R.id.view_line).setBackgroundColor(ContextCompat.getColor(context,R.color.cl_974DF2));
        }
    }
}
