/*
 * Extends BaseQuickAdapter with page-aware loading, an optional end-of-list footer and item
 * delegates chosen by item class. addItemDelegate registers a delegate under both the item class
 * and its layout id. getItemViewType maps an item's runtime class to that layout id,
 * onCreateDefViewHolder inflates the delegate's layout for that view type, and onBindViewHolder
 * passes the bound holder to the same delegate. The Context used for inflation and for the footer
 * is taken from the RecyclerView when the adapter is attached, so the footer can be created only
 * after attachment.
 */
package com.lornelia.cloud.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.AvatarFrameLoader;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.ListUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Null until onAttachedToRecyclerView.
     */
    protected Context context;
    /**
     * Keyed by layout id, which also serves as the view type.
     */
    protected SparseArray<ItemDelegate<T>> viewTypeDelegates = new SparseArray<>();
    /**
     * Looked up by exact runtime class, so a subclass of a registered class gets no delegate.
     */
    protected Map<Class<?>, ItemDelegate<T>> classDelegates = new HashMap<>();


    /**
     * One footer view is created lazily and reused across show and hide.
     */
    private TextView footerView;
    public BaseAdapter() {
        super(null);
    }

    public BaseAdapter(List<T> data) {
        super(data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<T>());
    }

    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    private void showFooter() {
        // Adds only when no footer exists, so repeated calls do not stack footers.
        if (getFooterLayoutCount() == 0) {
            addFooterView(createFooterView());
        }
    }

    private View createFooterView() {
        if (footerView == null) {
            footerView = new TextView(context);
            footerView.setTextSize(12);
            footerView.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
            footerView.setText(AvatarFrameLoader.getString(R.string.voice_text_list_footer));
            footerView.setGravity(Gravity.CENTER);
            footerView.setPadding(0, DisplayUtil.dp2px(8), 0, DisplayUtil.dp2px(20));
        }
        ViewParent parent = footerView.getParent();
        // A view can have only one parent, so a footer still held by an earlier container is
        // detached before being handed out again.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(footerView);//防止被重复添加
        }
        return footerView;
    }

    private void removeFooter() {
        if (getFooterLayoutCount() != 0)
            removeAllFooterView();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }


    public void setData(List<T> data, BaseView view) {
        // Page 1 replaces the list and reports empty data; every other page, 0 included, appends.
        if (view.getPage() == 1) {//第一页加载 重置数据
            setDataAndCheckEmpty(data, view);
        } else {//第二页及以后加载 增加数据
            addData(data);
        }
    }

    public BaseAdapter<T> addItemDelegate(Class<?> clazz, ItemDelegate<T> delegate) {
        classDelegates.put(clazz, delegate);
        // SparseArray.append on an existing key replaces its value, so two classes sharing a
        // layout id both end up with the delegate registered last.
        viewTypeDelegates.append(delegate.getLayoutId(), delegate);
        return this;
    }

    public void removeLastItem() {
        // Expects at least one item in the list.
        remove(mData.size() - 1);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {

        return super.getItemView(layoutResId, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions include headers; with one header, position 3 is data index 2, and header or
        // footer positions fall through to the superclass type.
        int dataPosition = position - getHeaderLayoutCount();
        if (classDelegates != null && !classDelegates.isEmpty() && dataPosition >= 0 && dataPosition < mData.size()) {
            ItemDelegate<T> itemDelegate = classDelegates.get(mData.get(dataPosition).getClass());
            if (itemDelegate == null)
                return super.getItemViewType(position);
            else
                return itemDelegate.getLayoutId();
        }
        return super.getItemViewType(position);
    }

    public void setFooterHidden(boolean show) {
        // Passing true removes the footer and false adds it.
        if (show) {
            removeFooter();
        } else {
            showFooter();
        }
    }

    public void setDataAndCheckEmpty(@Nullable List<T> data, BaseView view) {
        super.setNewData(data);
        // Null and empty lists both trigger onEmptyData.
        if (ListUtils.isEmpty(data)) {
            if (view != null)
                view.onEmptyData();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created lazily from the Context captured at attach time.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(context);
        }
        // A delegate registered for this view type supplies the layout; otherwise the next check
        // sends creation to the superclass.
        if (viewTypeDelegates.size() > 0) {
            ItemDelegate<T> delegate = viewTypeDelegates.get(viewType);
            if (delegate != null) {
                return new BaseViewHolder(mLayoutInflater.inflate(delegate.getLayoutId(), parent, false));
            }
        }
        if (classDelegates.isEmpty() || viewTypeDelegates.get(viewType) == null) {
            return super.onCreateDefViewHolder(parent, viewType);
        }
        return new BaseViewHolder(mLayoutInflater.inflate(viewTypeDelegates.get(viewType).getLayoutId(), parent, false));
    }
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only the class map is cleared, so after a detach getItemViewType stops returning
        // delegate layout ids until delegates are added again.
        if (classDelegates != null) {
            classDelegates.clear();
        }
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs for every position, headers and footer included, with the item looked up at the
        // data index (position minus header count).
        onItemBound(holder,getItem(position - getHeaderLayoutCount()),position);
        // The delegate is chosen by the holder's view type, matching the one used to inflate it.
        ItemDelegate<T> itemDelegate = viewTypeDelegates.get(holder.getItemViewType());
        if (itemDelegate != null) {
            itemDelegate.bind(context, holder, getItem(position - getHeaderLayoutCount()), position);
        }
    }

    protected void onItemBound(BaseViewHolder helper,T t,int position){}
}
