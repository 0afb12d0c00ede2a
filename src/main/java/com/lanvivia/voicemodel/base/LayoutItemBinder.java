package com.lanvivia.voicemodel.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list item kind given by its layout, and how one item of it is bound: an {@link ItemRenderer}
 * under the names some adapters use.
 */
public interface LayoutItemBinder<T> extends ItemRenderer<T> {
    int layoutId();

    void bind(Context context, BaseViewHolder helper, T item, int position);

    @Override
    default int getItemLayoutId() {
        return layoutId();
    }

    @Override
    default void convert(Context mContext, BaseViewHolder holder, T single, int pos) {
        bind(mContext, holder, single, pos);
    }
}
