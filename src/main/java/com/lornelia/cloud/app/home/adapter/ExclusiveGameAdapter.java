/*
 * Binds exclusive game cards, where each row shows an icon, a name, up to three tags inflated from
 * a small layout, and a play button. Tapping play saves the game icon under KEY_FLOATING_IMG_URL
 * and then asks ServiceHelper to connect with the game's product code.
 */
package com.lornelia.cloud.app.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ExclusiveBean;
import com.lornelia.cloud.components.ServiceHelper;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class ExclusiveGameAdapter extends BaseQuickAdapter<ExclusiveBean, BaseViewHolder> {

    public ExclusiveGameAdapter() {
        super(R.layout.item_exclusive_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExclusiveBean item) {
        ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
        ImageLoader.loadImage(mContext, ivCover, item.getGame_icon());

        // 设置游戏名称
        helper.setText(R.id.tv_name, item.getGame_name());

        // 添加标签
        LinearLayout llTags = (LinearLayout) helper.getView(R.id.ll_tags);
        // Holders are reused, so tags from the previous item are cleared, also when this one has
        // none.
        llTags.removeAllViews();
        if (item.getTags() != null && !item.getTags().isEmpty()) {
            // Tags beyond the third are dropped, so with five tags only the first three are
            // inflated.
            int maxTags = 3;
            int count = 0;
            for (String tag : item.getTags()) {
                if (count >= maxTags) break;
                TextView tagView = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_game_tag, llTags, false);
                tagView.setText(tag);
                llTags.addView(tagView);
                count++;
            }
        }

        // 立即畅玩按钮点击事件
        helper.getView(R.id.tv_play).setOnClickListener(v -> playGame(item, v));
    }

    private void playGame(ExclusiveBean item, View view) {
        SpUtils.put("KEY_FLOATING_IMG_URL", item.getGame_icon());
        // mContext must be an AppCompatActivity, because the cast fails for any other context.
        ServiceHelper.getInstance().connect((AppCompatActivity) mContext,item.getProduct_code());
    }

}
