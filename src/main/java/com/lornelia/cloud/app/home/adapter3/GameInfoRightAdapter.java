/*
 * Binds a game entry from a category response into the right-side row layout, showing the icon,
 * name, description and a capped row of tag chips. Unlike the cover caching in the category game
 * adapter, this adapter requests the icon on every bind. The row root and the play button are
 * registered by id for click handling.
 */
package com.lornelia.cloud.app.home.adapter3;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameCategoryBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * @描述 分类右侧游戏列表适配器
 */
public class GameInfoRightAdapter extends BaseRecyclerAdapter<GameCategoryBean.GameInfo, BaseRecyclerViewHolder> {

    public GameInfoRightAdapter(List<GameCategoryBean.GameInfo> data) {
        super(R.layout.item_game_category_right, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, GameCategoryBean.GameInfo gameBean) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        GlideImageLoader.loadDrawableFromContext(mContext,ivCover, gameBean.getProduct_info_icon());

        holder.setText(R.id.tv_name, gameBean.getProduct_info_name());
        holder.setText(R.id.tv_desc, gameBean.getDesc());
        LinearLayout linearLayout = holder.getView(R.id.ll_tags);
        // The chip container is emptied first so that a recycled row never shows tags left over
        // from another game.
        linearLayout.removeAllViews();
        if (gameBean.getTags() != null && !gameBean.getTags_arr().isEmpty()) {

            int position = 0;
            // Tags come pre-split as a collection from getTags_arr. At most three are shown: with
            // five tags, the loop breaks after adding the third.
            for (String item : gameBean.getTags_arr()) {
                TextView tvTag = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_game_category_tag, linearLayout, false);
                tvTag.setText(item);
                linearLayout.addView(tvTag);

                if (++position >= 3) {
                    break;
                }
            }
        }

        holder.addOnClickListener(R.id.ll_root);
        holder.addOnClickListener(R.id.tv_play);
    }

}
