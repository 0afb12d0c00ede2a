/*
 * Picks each row's layout from its item's view type. getDefItemViewType reads the type from the
 * item at that position, and onCreateDefViewHolder looks that type up in the table that
 * addItemType fills. addItemType must run before the first holder is created, because layouts
 * stays null until its first call.
 */
package com.lornelia.dlbaselib.recyclerview;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.lornelia.dlbaselib.adapter.entity.MultiTypeItem;

import java.util.List;

/** Adapter whose items name their own view type; each type has a layout added with addItemType. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiTypeItem, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Equals -255; a null item gets this type.
     */
    private static final int DEFAULT_VIEW_TYPE = -0xff;
    public static final int TYPE_NOT_FOUND = -404;
    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getData().get(position);
        if (item != null) {
            return item.getItemType();
        }
        return DEFAULT_VIEW_TYPE;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }

    private int getLayoutId(int viewType) {
        // A type never added yields TYPE_NOT_FOUND (-404) as the layout id, and so does a null
        // item's type unless it was added.
        return layouts.get(viewType, TYPE_NOT_FOUND);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        // A second call with the same type replaces its layout.
        layouts.put(type, layoutResId);
    }
}
