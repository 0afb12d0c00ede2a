/*
 * RecyclerView adapter on BaseQuickAdapter that can render items by data class through registered
 * ItemRenderer delegates. registerItemDelegate maps a data class to a renderer, and the renderer's
 * layout id to the same renderer. getItemViewType turns an item's class into that layout id,
 * onCreateDefViewHolder inflates the matching layout, and onBindViewHolder lets bindItem and then
 * the renderer fill the holder. It also loads paged data through a BaseView and can append a
 * shared text footer.
 */
package com.lanvivia.voicemodel.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 列表适配器基类
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {


    /**
     * Assigned only in onAttachedToRecyclerView, so building the footer and the fallback inflater
     * both need the adapter to be attached first.
     */
    protected Context context;
    private TextView footerView;
    /**
     * Keyed by layout id, which doubles as the view type; it is never cleared on detach.
     */
    protected SparseArray<ItemRenderer<T>> viewTypeDelegates = new SparseArray<>();
    public BaseAdapter() {
        super(null);
    }
    public BaseAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public BaseAdapter(List<T> data) {
        super(data);
    }

    public BaseAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<>());
    }



    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        return super.getItemView(layoutResId, parent);
    }

    protected void bindItem(BaseViewHolder holder, T item, int pos) {

    }

    /**
     * 设置footerView状态
     *
     * @param hideFooter true 不显示底部说明 否则显示
     */
    public void setFooterShown(boolean hideFooter) {
        // The flag is inverted: true removes the footer, false adds it.
        if (hideFooter) {
            removeFooter();
        } else {
            appendFooter();
        }
    }

    private View getFooterView() {
        // Built once and reused; it is detached from any previous parent so the same view can be
        // added as a footer again.
        if (footerView == null) {
            footerView = new TextView(context);
            footerView.setTextSize(12f);
            footerView.setTextColor(context.getResources().getColor(R.color.cl_c4c4c4));
            footerView.setText(Utils.getString(R.string.voice_text_list_footer));
            footerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            footerView.setPadding(0, ScreenUtil.dp2px(8), 0, ScreenUtil.dp2px(20));
        }
        ViewParent parent = footerView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(footerView);
        }
        return footerView;
    }

    /**
     * 明确删除footerview
     */
    private void removeFooter() {
        if (getFooterLayoutCount() != 0) {
            removeAllFooterView();
        }
    }

    public void removeLastItem() {
        // Precondition: mData must not be empty.
        remove(mData.size() - 1);
    }

    private void appendFooter() {
        // Adds only when no footer exists, so repeated calls do not stack footers.
        if (getFooterLayoutCount() == 0) {
            addFooterView(getFooterView());
        }
    }

    public void setData(List<T> data, BaseView view) {
        // Page 1 replaces the list and reports empty results; any other page, including the
        // default 0 of the base views, appends. The view must be non-null here, unlike in
        // setDataAndCheckEmpty.
        if (view.getPage() == 1) {
            setDataAndCheckEmpty(data, view);
        } else {
            addData(data);
        }
    }

    public void setDataAndCheckEmpty(@Nullable List<T> data, BaseView view) {
        super.setNewData(data);
        // stateEmpty fires only for a null or empty list, and only when a view was given.
        if (ListUtil.isEmpty(data)) {
            if (view != null) {
                view.stateEmpty();
            }
        }
    }

    /**
     * Lookup map used by getItemViewType; onDetachedFromRecyclerView clears it, and
     * onAttachedToRecyclerView refills it from registeredDelegates.
     */
    protected Map<Class<?>, ItemRenderer<T>> classDelegates = new HashMap<>();

    /**
     * Lasting copy of every registration, kept so that classDelegates can be restored after a
     * detach.
     */
    private final Map<Class<?>, ItemRenderer<T>> registeredDelegates = new HashMap<>();

    public BaseAdapter<T> registerItemDelegate(Class<?> adapterDataClass, ItemRenderer<T> itemRenderer) {
        classDelegates.put(adapterDataClass, itemRenderer);
        registeredDelegates.put(adapterDataClass, itemRenderer);
        // SparseArray.append replaces an existing key, so when two renderers share a layout id the
        // later one becomes that view type's renderer.
        viewTypeDelegates.append(itemRenderer.getItemLayoutId(), itemRenderer);
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        // 根据item数据的类型找到对应的itemRenderer，以其布局id作为viewType
        if (null == classDelegates || classDelegates.isEmpty()) {
            return super.getItemViewType(position);
        }

        // Adapter positions include headers: with one header, position 3 maps to mData index 2.
        // Header, footer and out-of-range positions fall back to the default type.
        int dataPosition = position - getHeaderLayoutCount();
        if (dataPosition < 0 || dataPosition >= mData.size()) {
            return super.getItemViewType(position);
        }
        // The lookup uses the exact runtime class, so a subclass of a registered class gets no
        // renderer and falls back to the default type.
        ItemRenderer<T> itemRenderer = classDelegates.get(mData.get(dataPosition).getClass());
        if (itemRenderer == null) {
            return super.getItemViewType(position);
        }
        return itemRenderer.getItemLayoutId();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
        if (null != classDelegates) {
            classDelegates.putAll(registeredDelegates);
        }
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        if (viewTypeDelegates.size() > 0) {
            // A viewType equals a renderer's layout id when getItemViewType chose that renderer,
            // so that layout is inflated here; all other types go to the base logic.
            ItemRenderer<T> itemRenderer = viewTypeDelegates.get(viewType);
            if (null != itemRenderer) {
                return new BaseViewHolder(mLayoutInflater.inflate(itemRenderer.getItemLayoutId(), parent, false));
            }
        }

        if (classDelegates.isEmpty()) {
            // 如果没有itemRenderer，就按原始的逻辑走
            return super.onCreateDefViewHolder(parent, viewType);
        }else{
            return super.onCreateDefViewHolder(parent, viewType);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (null != classDelegates) {
            classDelegates.clear();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // bindItem runs first for every holder, with the header count subtracted from the
        // position; the renderer for the holder's view type then converts the same item but
        // receives the raw adapter position.
        bindItem(holder, getItem(position - getHeaderLayoutCount()), position);

        ItemRenderer<T> itemRenderer = viewTypeDelegates.get(holder.getItemViewType());
        if (null != itemRenderer) {
            itemRenderer.convert(context, holder, getItem(position - getHeaderLayoutCount()), position);
        }
    }
}
