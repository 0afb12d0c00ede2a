package com.lornelia.dlbaselib.adapter;

import android.view.View;

/**
 * The holder the single-type adapters name as their K; everything it does (getView, setText,
 * setGone, addOnClickListener, ...) comes from BaseViewHolder2.
 */
public class BaseViewHolder extends BaseViewHolder2 {

    public BaseViewHolder(View view) {
        super(view);
    }
}
