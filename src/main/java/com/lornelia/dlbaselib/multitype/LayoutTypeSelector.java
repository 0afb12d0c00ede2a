/*
 * Maps item view types to layout resource ids in a SparseIntArray, and turns an item into its type
 * through the subclass's getItemType. The map is filled either by position through registerLayouts
 * or by explicit pairs through registerLayout. An instance may use only one of these two styles,
 * and mixing them throws.
 */
package com.lornelia.dlbaselib.multitype;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

public abstract class LayoutTypeSelector<T> {
    /**
     * 映射缓存
     */
    private SparseIntArray layoutIds;
    /**
     * 默认值
     */
    private static final int NOT_FOUND = -255;

    private boolean usingPairs;
    private boolean usingArray;

    public LayoutTypeSelector() {
    }

    /**
     * The given array is kept and filled in place by later register calls.
     */
    public LayoutTypeSelector(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    private void putLayoutId(int viewType, @LayoutRes int layoutId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(viewType, layoutId);
    }

    /**
     * A type with no registered layout gives -404, which differs from NOT_FOUND.
     */
    public final int getLayoutIdForType(int viewType) {
        return layoutIds.get(viewType, -404);
    }

    /**
     * 根据 T 获取其实现的 type 接口
     */
    protected abstract int getItemType(T item);

    /**
     * Returns the item's type from getItemType, not a layout id; a null element at index under
     * gives NOT_FOUND (-255).
     */
    public final int getLayoutIdForItem(List<T> items, int under) {
        T item;
        item = items.get(under);
        if (item != null) {
            return getItemType(item);
        }else{
            return NOT_FOUND;
        }
    }


    /**
     * 简单映射 （ type --> layoutId ）
     */
    public LayoutTypeSelector registerLayouts(@LayoutRes int... layoutIds) {
        // Types are the argument positions: registerLayouts(a, b) maps 0 to a and 1 to b.
        usingArray = true;
        checkModeConflict(usingPairs);
        for (int i = 0; i < layoutIds.length; i++) {
            putLayoutId(i, layoutIds[i]);
        }
        return this;
    }



    /**
     * 同 ItemViewType 映射到 layout
     */
    public LayoutTypeSelector registerLayout(int itemViewType, @LayoutRes int layoutId) {
        usingPairs = true;
        checkModeConflict(usingArray);
        putLayoutId(itemViewType, layoutId);
        return this;
    }

    /**
     * Each register method sets its own flag before this check, so the first call of the other
     * style throws.
     */
    private void checkModeConflict(boolean hasMode) {
        if (hasMode) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }


}
