/*
 * Fills a game row from a GameCategoryBean.GameInfo with its icon, name, description, at most
 * three tags, and click hooks on the row and its play button.
 */
package com.lornelia.cloud.app.home.gametab.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameCategoryBean;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;

public class GameCategoryRightAdapter extends BaseQuickAdapter<GameCategoryBean.GameInfo, BaseViewHolder> {
    public GameCategoryRightAdapter(List<GameCategoryBean.GameInfo> data) {
        super(R.layout.item_game_category_right, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameCategoryBean.GameInfo item) {
        //图片
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // The icon is loaded on every bind with no tag check, so recycled rows always request the
        // image again.
        ImageLoader.load(mContext, iv_cover, item.getProduct_info_icon());

        //文字
        helper.setText(R.id.tv_name, item.getProduct_info_name());
        helper.setText(R.id.tv_desc, item.getDesc());

        //标签
        LinearLayout ll_tags = helper.getView(R.id.ll_tags);
        // Removes the tag views left over from the item previously shown in this recycled row.
        ll_tags.removeAllViews();
        if (item.getTags() != null && !item.getTags_arr().isEmpty()) {
            int count = 0;
            // Tags come already split from getTags_arr. The count check stops after the third, so
            // an item with five tags shows three.
            for (final String tag_text : item.getTags_arr()) {
                TextView tv_tag = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_game_category_tag, ll_tags, false);
                tv_tag.setText(tag_text);
                ll_tags.addView(tv_tag);
                count++;
                if (count >= 3) break;
            }
        }

        // Clicks on the row and the play button go to the base adapter's child click handling.
        helper.addOnClickListener(R.id.ll_root);
        helper.addOnClickListener(R.id.tv_play);
    }
}
