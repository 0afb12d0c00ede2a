/*
 * Splits a section list into header rows and normal rows. Items with isHeader set get
 * HEADER_VIEW_TYPE, are inflated from itemLayoutId and are bound through convertHeader across the
 * full span. All other items go through MultiTypeAdapter's delegates.
 */
package com.lornelia.cloud.core.base;

import android.view.ViewGroup;

import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.adapter.entity.SectionEntity;

import java.util.List;

/**
 * @param <T> 内部有头部布局的Adapter,需要继承{@link SectionEntity}
 */
public abstract class HeaderMultiTypeAdapter<T extends SectionEntity> extends MultiTypeAdapter<T> {

    protected final static int HEADER_VIEW_TYPE = 1092;
    protected int itemLayoutId;

    public HeaderMultiTypeAdapter(int layoutResId, int itemLayoutId, List<T> data) {
        super(layoutResId, data);
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW_TYPE) {
            super.onBindViewHolder(holder, position);
        } else {
            setFullSpan(holder);
            // Adapter positions count header views, so those are subtracted to reach the data
            // index. With one header view, position 3 is item 2.
            int index = position - getHeaderLayoutCount();
            convertHeader(holder, getItem(index));
        }
    }

    protected abstract void convertHeader(BaseRecyclerViewHolder holder, T item);

    @Override
    protected int getDefItemViewType(int position) {
        return data.get(position).isHeader ? HEADER_VIEW_TYPE : super.getDefItemViewType(position);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || HEADER_VIEW_TYPE == type;
    }

    @Override
    protected BaseRecyclerViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Header rows are inflated from itemLayoutId, not from the layoutResId passed to the
        // superclass.
        if (viewType == HEADER_VIEW_TYPE) {
            return createBaseViewHolder(getItemView(itemLayoutId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

}
