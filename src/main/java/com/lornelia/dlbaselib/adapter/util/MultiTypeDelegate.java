/*
 * Resolves each row's view type from its item through the subclass's getItemType. It resolves the
 * layout for a type from the map filled by the constructor or by registerItemType.
 */
package com.lornelia.dlbaselib.adapter.util;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

/**
 * Maps an item to its view type and each view type to its layout, for adapters with several
 * row layouts.
 */
public abstract class MultiTypeDelegate<T> {

    /**
     * Type given to null items, without calling getItemType.
     */
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    private SparseIntArray layouts;

    public MultiTypeDelegate(SparseIntArray layouts) {
        this.layouts = layouts;
    }

    public MultiTypeDelegate() {
    }

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : DEFAULT_VIEW_TYPE;
    }

    protected abstract int getItemType(T t);

    public final int getLayoutId(int viewType) {
        // A type never registered gives layout 0.
        return this.layouts.get(viewType, 0);
    }

    private void addItemType(int type, @LayoutRes int layoutResId) {
        // Created on first registration when the no-argument constructor was used. Registering a
        // type again replaces its layout.
        if (this.layouts == null) {
            this.layouts = new SparseIntArray();
        }
        this.layouts.put(type, layoutResId);
    }

    public MultiTypeDelegate registerItemType(int type, @LayoutRes int layoutResId) {
        addItemType(type, layoutResId);
        return this;
    }
}
