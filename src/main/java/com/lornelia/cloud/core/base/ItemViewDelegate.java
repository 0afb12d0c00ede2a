package com.lornelia.cloud.core.base;

import android.content.Context;

import com.lornelia.dlbaselib.adapter.BaseViewHolder2;

/**
 * Renders one item view type for MultiTypeAdapter. Registered through addItemDelegate.
 */
public interface ItemViewDelegate<T> {

    /**
     * item布局
     */
    int getLayoutId();

    void convert(Context context, BaseViewHolder2 holder, T t);
}
