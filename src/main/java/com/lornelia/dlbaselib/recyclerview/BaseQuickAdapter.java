package com.lornelia.dlbaselib.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * BaseRecyclerAdapter under the name the recyclerview-package callers use: rows are bound into a
 * BaseViewHolder, and the click listeners below are told this class. Everything else (data, header,
 * footer, empty and load-more rows) is BaseRecyclerAdapter's.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends BaseRecyclerAdapter<T, K> {

    public interface OnItemClickListener extends BaseRecyclerAdapter.OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
            onItemClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public interface OnItemLongClickListener extends BaseRecyclerAdapter.OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position) {
            return onItemLongClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public interface OnItemChildClickListener extends BaseRecyclerAdapter.OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
            onItemChildClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public interface OnItemChildLongClickListener extends BaseRecyclerAdapter.OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

        @Override
        default boolean onItemChildLongClick(BaseRecyclerAdapter adapter, View view, int position) {
            return onItemChildLongClick((BaseQuickAdapter) adapter, view, position);
        }
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /** Where K names no holder class that can be built from a view, rows get a plain BaseViewHolder. */
    @Override
    @SuppressWarnings("unchecked")
    protected K createDefaultViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }
}
