/*
 * Shows lottery prizes in the gift item layout: an image with a default, the name, the price and
 * an orange border for the selected prize, with the rate views hidden. Binding records the
 * position of the last bound selected prize in selectedIndex, which getFooterView returns.
 * appendFooter attaches an empty-state view, inflated on first use, as a footer at most once.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.LotteryModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.List;

public class LuckDrawAdapter extends BaseAdapter<LotteryModel> {

    /**
     * Updated only while rows are bound and never cleared, so it holds the last bound selected
     * row. For example, if rows 0 to 7 are bound and item 3 is selected, it is 3.
     */
    private int selectedIndex = 0;
    private TextView emptyView;
    private RecyclerView recyclerView;

    public LuckDrawAdapter() {
    }

    public LuckDrawAdapter(List<LotteryModel> data) {
        super(R.layout.item_gift, data);
    }

    private void bindGift(final BaseViewHolder helper, LotteryModel giftResultModel, int position) {
        String giftUrl = giftResultModel.getImage();
        // An empty URL skips the load and shows the default image instead.
        if (!TextUtils.isEmpty(giftUrl)) {
            GlideUtil.loadImage(context, giftUrl, (ImageView) helper.getView(R.id.iv_gift), null, 0, 0, R.mipmap.liwu_img_quesheng);
        } else {
            ((ImageView) helper.getView(R.id.iv_gift)).setImageResource(R.mipmap.liwu_img_quesheng);
        }
        helper.setText(R.id.tv_gift_name, giftResultModel.getName());
        // Resource 0 clears the border on unselected rows, which recycled views need.
        helper.itemView.setBackgroundResource(giftResultModel.isSelect() ? R.drawable.stroke_ff9914_w1_r8 : 0);
        if (giftResultModel.isSelect()) {
            selectedIndex = position;
        }
        TextView tvGiftPrice = helper.getView(R.id.tv_gift_price);
        // The rate views are hidden on every bind.
        helper.getView(R.id.iv_rate).setVisibility(View.GONE);
        helper.getView(R.id.tv_rate).setVisibility(View.GONE);
        helper.setText(R.id.tv_gift_price, String.valueOf(giftResultModel.getPrice()));
        Utils.setActivityIconVisibility(helper.getView(R.id.iv_activity), true);
    }

    private void removeFooter() {
        if (null == emptyView) {
            //noinspection RedundantCast
            emptyView = (TextView) LayoutInflater.from(App.get()).inflate(R.layout.layout_pack_gift_empty, null);
        }
        // A View may have only one parent, and adding it again while attached throws
        // IllegalStateException, so it is detached first.
        ViewParent parent = emptyView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(emptyView);
        }
    }

    public int getFooterView() {
        return selectedIndex;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Held only between attach and detach, and cleared on detach.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, LotteryModel item, int position) {
        super.bindItem(helper, item, position);
        bindGift(helper, item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    public void appendFooter() {
        // Runs only when no footer exists, so repeated calls add at most one. removeFooter also
        // makes sure emptyView is not null before addFooterView.
        if (0 == getFooterLayoutCount()) {
            removeFooter();
            addFooterView(emptyView);
        }
    }
}
