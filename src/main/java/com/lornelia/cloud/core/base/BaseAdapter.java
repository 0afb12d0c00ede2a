/*
 * Base for list adapters built on BaseQuickAdapter that hand each view type to its own
 * ItemDelegate. addItemDelegate stores a delegate under its view type and registers the delegate's
 * layout with the multi-type delegate so rows of that type are inflated from it. convert then
 * routes each bound row to the delegate stored for its type.
 */
package com.lornelia.cloud.core.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * Keyed by view type; filled only by addItemDelegate and read by convert.
     */
    protected SparseArray<ItemDelegate<T>> itemDelegates = new SparseArray<>();

    public BaseAdapter() {
        super(null);
    }

    public BaseAdapter(List<T> data) {
        super(data);
    }
    public BaseAdapter(int layoutResId) {
        super(layoutResId,new ArrayList<>());
    }

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Adds a blank footer of the given pixel height across the full width; its context comes from
     * getRecyclerView(), so the adapter must already be attached to a RecyclerView.
     */
    public void addFooterSpace(int height){
        View view = new View(getRecyclerView().getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addFooterView(view);
    }
    // The first page replaces the data, later pages are appended.
    public void setOrAddData(List<T> data, int pageNum) {
        // Only 1 counts as the first page; any other number, including 0, appends to the current
        // data.
        if (pageNum == 1) {
            setNewData(data);
        } else {
            addData(data);
        }
    }
    public void addItemDelegate(int viewType, ItemDelegate<T> delegate) {
        // Without a multi-type delegate the call is ignored, so the delegate is neither stored nor
        // registered.
        if(getMultiTypeDelegate() == null){
            return;
        }
        itemDelegates.append(viewType, delegate);
        getMultiTypeDelegate().registerItemType(viewType, delegate.getLayoutId());
    }
    public void removeLastItem() {
        remove(mData.size()-1);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // View types with no registered delegate are skipped, leaving the row exactly as it was
        // inflated.
        if (itemDelegates.indexOfKey(helper.getItemViewType()) >= 0) {
            itemDelegates.get(helper.getItemViewType()).convert(mContext, helper, item);
        }
    }

}
