/*
 * Supplies one row type for MultiTypeAdapter: the layout to register, and how an item is bound to
 * a holder.
 */
package com.lornelia.cloud.core.base;

import android.content.Context;

import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

public interface ItemViewDelegate<T> {

    /**
     * item布局
     */
    int getLayoutId();

    void convert(Context context, BaseRecyclerViewHolder holder, T t);
}
