/*
 * Adds section headers to BaseAdapter: any item whose isHeader flag is set gets the reserved
 * ITEM_TYPE_HEADER view type, is inflated from headerLayoutId and is bound through convertHeader
 * instead of the delegate path. The header type is also reported as fixed and its holder given
 * full span, while every other type falls through to BaseAdapter unchanged.
 */
package com.lornelia.cloud.core.base;

import android.view.ViewGroup;

import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;
import com.lornelia.dlbaselib.recyclerview.entity.SectionEntity;

import java.util.List;

public abstract class BaseSectionAdapter<T extends SectionEntity> extends BaseAdapter<T> {

    /**
     * Must differ from every view type registered through addItemDelegate, or items of that type
     * would be created and bound as headers.
     */
    protected static final int ITEM_TYPE_HEADER = 0x444;
    protected int headerLayoutId;


    public BaseSectionAdapter(int layoutResId, int headerLayoutId, List<T> data) {
        super(layoutResId, data);
        this.headerLayoutId = headerLayoutId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        boolean isHeader = mData.get(position).isHeader;
        return isHeader ? ITEM_TYPE_HEADER : super.getDefItemViewType(position);
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == ITEM_TYPE_HEADER;
    }

    protected abstract void convertHeader(BaseViewHolder helper, T item);


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case ITEM_TYPE_HEADER:
                setFullSpan(holder);
                // Adapter positions count the header views added to the adapter first, so they are
                // subtracted to reach the data index; with one header view, adapter position 3
                // binds item 2.
                convertHeader(holder, getItem(position - getHeaderLayoutCount()));
                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEADER) {
            return createBaseViewHolder(getItemView(headerLayoutId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

}
