/*
 * Binds one gift-wall category per row. Each row shows the category image, a progress bar and an
 * owned/total label from the gift counts, and a nested three-column grid of the category's gifts.
 * Tapping the description opens GiftTypeActivity for that category, carrying the shared title set
 * on the adapter.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.GiftTypeInfo;
import com.lanvivia.voicemodel.model.GiftWallTypeModel;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class GiftWallTypeAdapter extends BaseAdapter<GiftWallTypeModel> {

    /**
     * Shared by every row and forwarded to GiftTypeActivity on tap, so it should be set before
     * rows are bound.
     */
    public String title;
    public GiftWallTypeAdapter() {
        super(R.layout.item_gift_wall_type);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, GiftWallTypeModel item, int position) {
        super.bindItem(helper, item, position);

        FixSvgaImageView iv_gift_title = helper.getView(R.id.iv_gift_title);
        ProgressBar progress = helper.getView(R.id.progress);
        TextView tv_progress = helper.getView(R.id.tv_progress);
        RecyclerView recycler_type = helper.getView(R.id.recycler_type);

        String img_url = item.getImg_url();
        // Utils.isCheckImgType loads the URL into the title view at a 40dp size.
        Utils.isCheckImgType(context, img_url, iv_gift_title, ScreenUtil.dp2px(40));

        // The maximum is set before the progress so the owned count is measured against this
        // category's total. With 4 of 10 owned, the bar shows 40% and the label reads "(4/10)".
        progress.setMax(item.getCategory_gift_num());
        progress.setProgress(item.getHas_gift_num());

        tv_progress.setText("(" + item.getHas_gift_num() + "/" + item.getCategory_gift_num() + ")");

        // The counts go to the activity as a two-element array, owned first and total second.
        helper.getView(R.id.tv_des).setOnClickListener(v -> GiftTypeActivity.start(context, item.getId(), title,img_url,new int[]{item.getHas_gift_num(),item.getCategory_gift_num()}));

        // Each bind creates a new GiftTypeAdapter and grid manager for the nested list, then fills
        // it with the category's gifts.
        BaseQuickAdapter<GiftTypeInfo, BaseViewHolder> typeAdapter = new GiftTypeAdapter();

        recycler_type.setLayoutManager(new GridLayoutManager(context, 3));
        recycler_type.setAdapter(typeAdapter);

        typeAdapter.setNewData(item.getGifts());
    }
}
