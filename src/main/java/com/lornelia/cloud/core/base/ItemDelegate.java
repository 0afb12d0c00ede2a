package com.lornelia.cloud.core.base;

import android.content.Context;

import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

/**
 * Renders one item view type for BaseAdapter: the layout of the type and the binding of an item
 * into it. Registered through BaseAdapter.addItemDelegate.
 */
public interface ItemDelegate<T> {

    /** The item layout of this view type. */
    int getLayoutId();

    void convert(Context context, BaseViewHolder holder, T item);
}
