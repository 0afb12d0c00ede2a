/*
 * Sends each row to an ItemViewDelegate chosen by its view type. addItemDelegate stores the
 * delegate in a SparseArray and registers its layout with the base adapter's multi-type delegate.
 * convert then looks up the holder's view type and lets that delegate bind the item. The class
 * also has paging and footer-space helpers.
 */
package com.lornelia.cloud.core.base;

import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持多种Item
 *
 * @param <T> 实体类型
 */
public abstract class MultiTypeAdapter<T> extends BaseRecyclerAdapter<T, BaseRecyclerViewHolder> {

    protected SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();

    public MultiTypeAdapter() {
        super(null);
    }

    public void removeLast() {
        remove(data.size()-1);
    }

    public MultiTypeAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }

    public MultiTypeAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * 加个底部空白布局
     * @param spaceH 空白高度
     */
    public void addFooterSpace(int spaceH){
        // Uses the bound RecyclerView's context, so the adapter must be bound to a list first.
        View view = new View(getRecyclerView().getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spaceH);
        view.setLayoutParams(layoutParams);
        addFooterView(view);
    }

    /**
     * Page 1 replaces the list and any other page appends to it. Page 1 with 20 items, then page 2
     * with 20, gives 40 rows.
     */
    public void setPageData(List<T> datas, int page){
        if (page == 1){
            setNewData(datas);
        }else {
            addData(datas);
        }
    }

    public MultiTypeAdapter(List<T> datas) {
        super(datas);
    }

    public void addItemDelegate(int itemViewType, ItemViewDelegate<T> delegate) {
        // If no multi-type delegate is set on the base adapter, the delegate is neither stored nor
        // registered.
        if (getMultiTypeDelegate() == null) {
            return;
        }
        delegates.append(itemViewType, delegate);
        getMultiTypeDelegate().registerItemType(itemViewType, delegate.getLayoutId());
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, T item) {
        // Rows whose view type has no delegate are left unbound.
        if (delegates.indexOfKey(helper.getItemViewType()) < 0){
            return;
        }
        delegates.get(helper.getItemViewType()).convert(mContext, helper, item);
    }


}
