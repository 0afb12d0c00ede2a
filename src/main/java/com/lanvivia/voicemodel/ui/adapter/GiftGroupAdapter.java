/*
 * Binds the rows of a gift-count picker: each row shows its count and title, a background chosen
 * by position, a selected state and an optional mark image. Position 0 takes the _last background,
 * the final position takes the _first one, and every other row takes _middle. A single-row list
 * takes the position 0 branch.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GiftGroupConfigModel;
import com.lanvivia.voicemodel.utils.GlideUtil;

public class GiftGroupAdapter extends BaseAdapter<GiftGroupConfigModel> {

    /**
     * Compared with each bound position; setSelectedIndex does not notify, so a new value appears
     * only on the next bind.
     */
    private int selectedIndex = 0;

    public GiftGroupAdapter() {
        super(R.layout.item_gift_group_config);
    }

    public GiftGroupAdapter setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        return this;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, GiftGroupConfigModel item, int position) {
        super.convert(helper, item);
        helper.setText(R.id.tv_count, String.valueOf(item.getGift_number()))
                .setText(R.id.tv_desc, item.getTitle());
        FrameLayout container = helper.getView(R.id.fl_container);
        if (position == 0) {
            container.setBackgroundResource(R.drawable.bg_gift_group_config_last);
        } else if (position == getItemCount() - 1) {
            container.setBackgroundResource(R.drawable.bg_gift_group_config_first);
        } else {
            container.setBackgroundResource(R.drawable.bg_gift_group_config_middle);
        }
        container.setSelected(position == selectedIndex);

        ImageView ivImage = helper.getView(R.id.iv_image);
        if (TextUtils.isEmpty(item.getMark_img_url())) {
            ivImage.setBackgroundResource(0);
        } else {
            GlideUtil.loadImage(context, item.getMark_img_url(),
                    helper.getView(R.id.iv_image), null, 20, 12);
        }
    }
}
