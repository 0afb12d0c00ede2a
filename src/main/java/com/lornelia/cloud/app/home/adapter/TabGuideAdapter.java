/*
 * Binds a row of tab guide bubbles, each one an equal share of the screen width. When a guide
 * color is given, it tints both the text background and the arrow. A guide is hidden for the first
 * position, when show_guide is 0, or when the item is already marked shown. Rules 2 and 3 also
 * store a date and a count per tab id through SpUtils. These limit the guide to the first bind of
 * each day, or to the first three.
 */
package com.lornelia.cloud.app.home.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.TabMenuBean;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.dalong.matisse.util.DateUtils;

import java.util.List;

public class TabGuideAdapter extends BaseRecyclerAdapter<TabMenuBean, BaseRecyclerViewHolder> {

    private final int itemWidth;

    public TabGuideAdapter(List<TabMenuBean> list) {
        super(R.layout.item_home_tab_guide, list);
        // The width is computed once from the list size at construction, so the list must be
        // non-empty, and later changes to the data do not resize items. Example: a 1080 px screen
        // with 4 tabs gives 270 px per item.
        itemWidth = ScreenUtil.getScreenW() / getData().size();
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, TabMenuBean item) {
        helper.itemView.getLayoutParams().width = itemWidth;
        helper.setText(R.id.tv, item.getGuide_text());
        ImageView iv = helper.getView(R.id.iv);
        if (!TextUtils.isEmpty(item.getGuide_color())) {
            ((GradientDrawable) helper.getView(R.id.tv).getBackground()).setColorFilter(parseColor(item.getGuide_color()), PorterDuff.Mode.SRC_OVER);
            iv.setColorFilter(parseColor(item.getGuide_color()));
        }
        if (helper.getAdapterPosition() == 0 || item.getShow_guide() == 0 || item.isShowed()) {
            helper.setGone(R.id.tv, false);
            helper.setGone(R.id.iv, false);
        } else {
            helper.setGone(R.id.tv, true);
            helper.setGone(R.id.iv, true);
        }

        // The date is rewritten on every bind. So under rule 2, once a date from today is stored,
        // every later bind that day hides the guide.
        if (2 == item.getGuide_show_rule()) {
            // 每天一次
            if (DateUtils.isToday(SpUtils.getValue("sp_home_tab_guide_time" + item.getId(), ""))) {
                helper.setGone(R.id.tv, false);
                helper.setGone(R.id.iv, false);
            }
            SpUtils.putValue("sp_home_tab_guide_time" + item.getId(), DateUtils.getCurrentDate());
        }else  if (3 == item.getGuide_show_rule()) {
            // 3次
            if (DateUtils.isToday(SpUtils.getValue("sp_home_tab_guide_time" + item.getId(), ""))){
                // For a fresh key the count reads 1. Binds 2 and 3 of the day read 1, 2 and
                // store 2, 3; bind 4 reads 3 and hides.
                int count = SpUtils.getValue("sp_home_tab_guide_count" + item.getId(),1);
                if (count >= 3) {
                    helper.setGone(R.id.tv, false);
                    helper.setGone(R.id.iv, false);
                }
                // The incremented count is stored, so each bind on the same day moves the count
                // one step toward the limit.
                SpUtils.putValue("sp_home_tab_guide_count" + item.getId(),++count);
            } else {
                // The first bind on a new day resets the count to 1 and keeps the visibility set
                // above.
                SpUtils.putValue("sp_home_tab_guide_count" + item.getId(), 1);
            }
            SpUtils.putValue("sp_home_tab_guide_time" + item.getId(), DateUtils.getCurrentDate());
        }
    }

    /**
     * Any color string that Color.parseColor rejects falls back to a fixed color, so a bad server
     * value never stops the bind.
     */
    private int parseColor(String color){
        int parseColor;
        try {
            parseColor = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            parseColor = Color.parseColor("#FF9914");
        }
        return parseColor;
    }
}
