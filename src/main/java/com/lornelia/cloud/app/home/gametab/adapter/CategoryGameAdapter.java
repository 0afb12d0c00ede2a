/*
 * Fills one row of a game list from a CategoryGameBean.ListBean: cover image, name, description,
 * at most two tags, and click hooks on the row and its play button.
 */
package com.lornelia.cloud.app.home.gametab.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class CategoryGameAdapter extends BaseQuickAdapter<CategoryGameBean.ListBean, BaseViewHolder> {
    public CategoryGameAdapter() {
        super(R.layout.item_game_category_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryGameBean.ListBean item) {
        //图片
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // The view tag remembers the image URL last loaded into this recycled view, so a row
        // rebound with the same URL skips reloading.
        String tag = (String) iv_cover.getTag();
        if (!item.getOften_image().equals(tag)) {
            iv_cover.setTag(item.getOften_image());
            ImageLoader.load(mContext, iv_cover, item.getOften_image());
        }

        //文字
        helper.setText(R.id.tv_name, item.getGame_name());
        helper.setText(R.id.tv_desc, item.getDepict());

        //标签
        LinearLayout ll_tags = helper.getView(R.id.ll_tags);
        // Recycled rows still hold the tag views of their previous item, so they are cleared
        // before new ones are added.
        ll_tags.removeAllViews();
        if (item.getTags() != null && !item.getTags().isEmpty()) {
            // Tags arrive as one string split on '|'. For example, "RPG|Action|Online" gives three
            // parts, of which only "RPG" and "Action" are shown.
            String[] tags_arr = item.getTags().split("\\|");
            int count = 0;
            for (final String tag_text : tags_arr) {
                TextView tv_tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_game_category_tag, ll_tags, false);
                tv_tag.setText(tag_text);
                ll_tags.addView(tv_tag);
                count++;
                if (count >= 2) break;
            }
        }

        // Registers the row and the play button with the base adapter's child click handling
        // instead of handling clicks here.
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_play);
    }
}
