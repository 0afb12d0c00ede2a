package com.lornelia.dlbaselib.recyclerview;

import android.view.View;

import com.lornelia.dlbaselib.adapter.BaseViewHolder2;

/**
 * View holder of {@link BaseQuickAdapter}: BaseViewHolder2 (cached views, chained setters, child
 * clicks reported through the adapter's OnItemChildClickListener) under the name its callers use.
 */
public class BaseViewHolder extends BaseViewHolder2 {

    public BaseViewHolder(View view) {
        super(view);
    }
}
