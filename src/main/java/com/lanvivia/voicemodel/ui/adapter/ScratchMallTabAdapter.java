/*
 * Renders mall category tabs, each with a name and a count, styled by the item's own select flag.
 * Selection state lives in the models, so callers change that flag and then notify the adapter.
 * When the adapter is attached to a RecyclerView it registers a decoration that sets a 14dp top
 * gap on every tab after the first.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ShaveMallTabModel;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

public class ScratchMallTabAdapter extends BaseAdapter<ShaveMallTabModel> {


    public ScratchMallTabAdapter() {
        super(R.layout.item_scratch_mall_tab);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The decoration is registered alongside the adapter, one for each call to
        // onAttachedToRecyclerView.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets no top offset, so the first tab sits flush. From position 1 on,
                // outRect.top is 14dp in pixels, for example 42px at a density of 3.0. NO_POSITION
                // (-1) also fails pos > 0 and gets no offset.
                int pos = parent.getChildLayoutPosition(view);
                if (pos > 0) {
                    outRect.top = ScreenUtil.dp2px(14);
                }
            }
        });
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ShaveMallTabModel item, int position) {
        super.bindItem(helper, item, position);
        LinearLayout mallTab = helper.getView(R.id.ll_mall_tab);
        TextView name = helper.getView(R.id.tv_name);
        TextView number = helper.getView(R.id.tv_number);

        // Both branches set the background, typeface and both text colours, so a recycled view
        // never keeps the previous tab's style. Selected tabs get the select background, a bold
        // white name and an accent count. Unselected tabs get normal weight and the white60 colour
        // on both texts.
        if (item.isSelect()) {
            mallTab.setBackgroundResource(R.mipmap.ic_mall_tab_select);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            name.setTextColor(ContextCompat.getColor(context, R.color.white));
            number.setTextColor(ContextCompat.getColor(context, R.color.cl_faad14));
        } else {
            mallTab.setBackgroundResource(R.mipmap.ic_mall_tab_not);
            name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            name.setTextColor(ContextCompat.getColor(context, R.color.white60));
            number.setTextColor(ContextCompat.getColor(context, R.color.white60));
        }

        name.setText(item.getName());
        // The count is formatted by Utils.getConvert before it is displayed.
        number.setText(Utils.getConvert(item.getNumber()));
    }
}
