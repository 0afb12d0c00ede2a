package com.lornelia.dlbaselib.adapter;

import android.view.View;

/**
 * The holder the single-type adapters name as their K; everything it does (getView, setText,
 * setGone, addOnClickListener, ...) comes from BaseRecyclerViewHolder.
 */
public class BaseViewHolder extends BaseRecyclerViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
