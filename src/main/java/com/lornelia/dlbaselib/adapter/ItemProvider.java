/*
 * Base for one kind of list row: a subclass supplies its layout id, item count and the binding of
 * an item to a holder, while the click hooks default to doing nothing.
 */
package com.lornelia.dlbaselib.adapter;

import android.content.Context;

import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.List;

public abstract class ItemProvider<T, V extends BaseRecyclerViewHolder> {

    public Context context;
    public  List<T> items;

    public abstract int getCount();

    public abstract void convert(V helper, T bean, int position);

    public abstract int getLayoutId();

    public void onItemClick(V helper, T bean, int position) {

    }

    public boolean onItemLongClick(V helper, T bean, int position) {
        return false;
    }

}
