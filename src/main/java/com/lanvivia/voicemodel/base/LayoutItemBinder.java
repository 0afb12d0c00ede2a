package com.lanvivia.voicemodel.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list item kind given by its layout, and how one item of it is bound.
 */
public interface LayoutItemBinder<T> {
    int layoutId();

    void bind(Context context, BaseViewHolder helper, T item, int position);
}
