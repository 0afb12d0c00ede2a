/*
 * Binds the home tab guide tips. Each tab gets an equal share of the screen width, and its tip
 * text and arrow are tinted from the tab's colour. Visibility comes from the position, the tab's
 * flags and a show rule. Rules 2 and 3 keep a date and a counter per tab id in SpUtils, so what a
 * bind shows depends on earlier binds.
 */
package com.lornelia.cloud.app.home.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.TabMenuBean;
import com.dalong.matisse.util.DateUtils;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;

/**
 * 首页引导提示
 */
public class HomeTabGuideAdapter extends BaseQuickAdapter<TabMenuBean, BaseViewHolder> {
    /**
     * Field initializers run after the super constructor, so getData() already holds the list
     * passed in. With 4 tabs on a 1080-pixel screen, each item is 270 pixels wide. The list must
     * hold at least one tab.
     */
    private final int itemWidth = DisplayUtil.getScreenWidth() / getData().size();

    public HomeTabGuideAdapter(List<TabMenuBean> data) {
        super(R.layout.item_home_tab_guide, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabMenuBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.width = itemWidth;

        helper.setText(R.id.tv, item.getGuide_text());
        ImageView imageView = (ImageView) helper.getView(R.id.iv);
        // 设置tip颜色
        if (!TextUtils.isEmpty(item.getGuide_color())) {
            // The tip background must be a GradientDrawable for this cast to work. The same parsed
            // colour tints both the text background and the arrow image.
            GradientDrawable drawable = (GradientDrawable) helper.getView(R.id.tv).getBackground();
            drawable.setColorFilter(parseColorOrDefault(item.getGuide_color()), PorterDuff.Mode.SRC_OVER);
            imageView.setColorFilter(parseColorOrDefault(item.getGuide_color()));
        }

        // The first tab never shows a tip. The others show it unless show_guide is 0 or the tab is
        // marked showed.
        if (helper.getAdapterPosition() == 0 || item.getShow_guide() == 0 || item.isShowed()) {
            helper.setVisible(R.id.tv, false);
            helper.setVisible(R.id.iv, false);
        } else {
            helper.setVisible(R.id.tv, true);
            helper.setVisible(R.id.iv, true);
        }

        if (2 == item.getGuide_show_rule()) {
            // 隔天出现提示
            if (DateUtils.isToday(
                    SpUtils.get("sp_home_tab_guide_time" + item.getId(), ""))) {
                helper.setVisible(R.id.tv, false);
                helper.setVisible(R.id.iv, false);
            }
            SpUtils.put("sp_home_tab_guide_time" + item.getId(), DateUtils.getCurrentDate());
        } else if (3 == item.getGuide_show_rule()) {
            // Rule 3: the per-id counter starts at 1 and grows only on binds made on the day
            // already stored. Once it reaches 3 the tip is hidden, so it shows three times a day.
            if (DateUtils.isToday(
                    SpUtils.get("sp_home_tab_guide_time" + item.getId(), ""))) {
                // Trace: the first bind of a day stores 1 and shows the tip. The next two binds
                // read 1 and 2, show it, and store 2 and 3. The fourth bind reads 3 and hides it.
                // Every rebind, such as on scroll, counts.
                int count = SpUtils.get("sp_home_tab_guide_count" + item.getId(), 1);
                if (count >= 3) {
                    helper.setVisible(R.id.tv, false);
                    helper.setVisible(R.id.iv, false);
                }
                SpUtils.put("sp_home_tab_guide_count" + item.getId(), (count + 1));
            } else {
                SpUtils.put("sp_home_tab_guide_count" + item.getId(), 1);
            }

            // The date is written after the check, so the first bind of a day resets the counter
            // to 1.
            SpUtils.put("sp_home_tab_guide_time" + item.getId(), DateUtils.getCurrentDate());
        }
    }

    private int parseColorOrDefault(String s) {
        try {
            return Color.parseColor(s);
        } catch (Exception e) {
            e.printStackTrace();
            // Color.parseColor throws for strings it cannot parse, so such tabs fall back to this
            // fixed colour.
            return Color.parseColor("#FF9914");
        }
    }
}
