package com.lornelia.dlbaselib.recyclerview;

import android.view.View;

import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

/**
 * View holder of {@link BaseQuickAdapter}: BaseRecyclerViewHolder (cached views, chained setters, child
 * clicks reported through the adapter's OnItemChildClickListener) under the name its callers use.
 */
public class BaseViewHolder extends BaseRecyclerViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
