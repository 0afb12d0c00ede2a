/*
 * Fills each game row on the right of the category screen with a cover image, name, description
 * and up to two tag chips. The cover URL is remembered in the ImageView's tag so a rebind with the
 * same URL skips reloading. Tag chips are rebuilt from scratch on every bind, and the row root and
 * the play button are each registered by id through addOnClickListener.
 */
package com.lornelia.cloud.app.home.adapter3;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.CategoryGameBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

/**
 * @描述 分类右侧游戏列表适配器
 */
public class CategoryRightAdapter extends BaseRecyclerAdapter<CategoryGameBean.ListBean, BaseRecyclerViewHolder> {

    public CategoryRightAdapter() {
        super(R.layout.item_game_category_right);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, CategoryGameBean.ListBean gameBean) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        // The tag holds the URL last requested for this view. Image loading is skipped when the
        // item's URL matches it.
        String oldUrl = (String) ivCover.getTag();
        if (!gameBean.getOften_image().equals(oldUrl)) {
            ivCover.setTag(gameBean.getOften_image());
            GlideImageLoader.loadDrawableFromContext(mContext,ivCover, gameBean.getOften_image());
        }

        holder.setText(R.id.tv_name, gameBean.getGame_name());
        holder.setText(R.id.tv_desc, gameBean.getDepict());
        LinearLayout linearLayout = holder.getView(R.id.ll_tags);
        // Recycled rows still hold chips from their previous item, so the container is cleared
        // before new ones are added.
        linearLayout.removeAllViews();
        if (gameBean.getTags() != null && !gameBean.getTags().isEmpty()) {

            int position = 0;
            // The pattern escapes the pipe because split takes a regex. For example,
            // "RPG|Action|Online" splits into three parts, but only RPG and Action are shown.
            String[] tags = gameBean.getTags().split("\\|");
            for (String item : tags) {
                TextView tvTag = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_game_category_tag, linearLayout, false);
                tvTag.setText(item);
                linearLayout.addView(tvTag);

                // The counter rises after each chip is added, so the loop stops once two chips
                // exist.
                if (++position >= 2) {
                    break;
                }
            }
        }

        holder.addOnClickListener(R.id.ll_root);
        holder.addOnClickListener(R.id.tv_play);
    }

}
