/*
 * Binds a ranked game row from GameRankBeanNew.GameInfo: cover, name, description, rank badge, at
 * most four tags and click hooks. The rank is taken from the adapter position rather than from the
 * item, so the list order is the ranking.
 */
package com.lornelia.cloud.app.home.gametab.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameRankBeanNew;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;

public class GameRankAdapter extends BaseQuickAdapter<GameRankBeanNew.GameInfo, BaseViewHolder> {
    public GameRankAdapter(List<GameRankBeanNew.GameInfo> data) {
        super(R.layout.item_game_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameRankBeanNew.GameInfo item) {
        //图片
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // A missing or empty view tag becomes "", so equals below is always called on a non-null
        // string.
        String tag = StringUtils.isEmpty((String) iv_cover.getTag()) ? "" : (String) iv_cover.getTag();
        // Prefers often_image and falls back to game_icon when it is empty. The chosen URL is
        // stored in the tag, so rebinding the row with the same image skips the load.
        String imgUrl = StringUtils.isEmpty(item.getOften_image()) ? item.getGame_icon() : item.getOften_image();
        if (!tag.equals(imgUrl)) {
            iv_cover.setTag(imgUrl);
            ImageLoader.load(mContext, iv_cover, imgUrl);
        }

        //文字
        helper.setText(R.id.tv_name, item.getGame_name());
        helper.setText(R.id.tv_desc, item.getLib_depict());

        //排名
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_1);
            helper.setText(R.id.tv_rank, "");
        } else if (1 == helper.getAdapterPosition()) {
            helper.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_2);
            helper.setText(R.id.tv_rank, "");
        } else if (2 == helper.getAdapterPosition()) {
            helper.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_3);
            helper.setText(R.id.tv_rank, "");
        } else {
            helper.getView(R.id.tv_rank).setBackgroundResource(R.mipmap.ic_rank_4);
            helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1));
        }

        //标签
        LinearLayout ll_tags = helper.getView(R.id.ll_tags);
        // Clearing first keeps the tags from a recycled row's previous game from piling up.
        ll_tags.removeAllViews();
        if (item.getTags() != null && !item.getTags().isEmpty()) {
            int count = 0;
            // Here getTags is already a collection of strings. At most four are shown, so six tags
            // yield four views.
            for (final String tag_text : item.getTags()) {
                TextView tv_tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_game_category_tag, ll_tags, false);
                tv_tag.setText(tag_text);
                ll_tags.addView(tv_tag);
                count++;
                if (count >= 4) break;
            }
        }

        // Clicks on the row and the play button are passed to the base adapter's child click
        // handling.
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_play);
    }
}
