package com.fennevia.view.adapter;

import android.content.Context;

/**
 * CommonListAdapter with the helpers its older subclasses use: the context as a field, dp2px,
 * getItemData, and rows filled in bindItem when convert is not overridden.
 */
public abstract class BaseListAdapter<T> extends CommonListAdapter<T> {

    protected Context context;

    public BaseListAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public T getItemData(int position) {
        return getItem(position);
    }

    public int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void convert(ViewHolder holder, T item, int position) {
        bindItem(holder, item, position);
    }

    /** Fills one row when the subclass does not override convert. */
    public void bindItem(ViewHolder holder, T item, int position) {
    }
}
