/*
 * Builds one leaderboard row: a cover image, the name and description, a rank badge drawn from the
 * adapter position, and up to four tag chips. The cover URL is cached in the ImageView's tag so an
 * unchanged image is not requested again. The badge depends only on the holder's position, so it
 * follows the order of the data list.
 */
package com.lornelia.cloud.app.home.adapter3;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameRankBeanNew;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * @描述 排行榜适配器
 */
public class GameRankAdapter extends BaseRecyclerAdapter<GameRankBeanNew.GameInfo, BaseRecyclerViewHolder> {

    public GameRankAdapter(List<GameRankBeanNew.GameInfo> data) {
        super(R.layout.item_game_rank, data);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, GameRankBeanNew.GameInfo gameBean) {
        ImageView ivCover = holder.getView(R.id.iv_cover);
        // A missing or blank tag becomes an empty string, so the equals call below never runs on
        // null.
        String oldUrl = StringUtils.isBlank((String) ivCover.getTag()) ? "" : (String) ivCover.getTag();
        // The often_image value is preferred, and the game icon is the fallback when it is blank.
        String newUrl = StringUtils.isBlank(gameBean.getOften_image()) ? gameBean.getGame_icon() : gameBean.getOften_image();
        // An image request is made only when the chosen URL differs from the one last requested
        // for this view.
        if (!oldUrl.equals(newUrl)) {
            ivCover.setTag(newUrl);
            GlideImageLoader.loadDrawableFromContext(mContext,ivCover, newUrl);
        }

        holder.setText(R.id.tv_name, gameBean.getGame_name());
        holder.setText(R.id.tv_desc, gameBean.getLib_depict());

        // The first three positions get their own badge images with no text. Clearing the text
        // matters because a recycled view may still show a number from an earlier row.
        if (holder.getAdapterPosition() == 0) {
            holder.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_1);
            holder.setText(R.id.tv_rank, "");
        } else if (1 == holder.getAdapterPosition()) {
            holder.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_2);
            holder.setText(R.id.tv_rank, "");
        } else if (2 == holder.getAdapterPosition()) {
            holder.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_3);
            holder.setText(R.id.tv_rank, "");
        } else {
            // From the fourth row on, a generic badge shows the 1-based rank. For example,
            // position 4 displays "5".
            holder.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_4);
            holder.setText(R.id.tv_rank, String.valueOf(holder.getAdapterPosition() + 1));
        }

        LinearLayout linearLayout = holder.getView(R.id.ll_tags);
        linearLayout.removeAllViews();
        if (gameBean.getTags() != null && !gameBean.getTags().isEmpty()) {

            int position = 0;
            // Tags here are already a collection. The counter stops the loop after the fourth
            // chip.
            for (String item : gameBean.getTags()) {
                TextView tvTag = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_game_category_tag, linearLayout, false);
                tvTag.setText(item);
                linearLayout.addView(tvTag);

                if (++position >= 4) {
                    break;
                }
            }
        }

        holder.addOnClickListener(R.id.ll_root);
        holder.addOnClickListener(R.id.tv_play);
    }

}
