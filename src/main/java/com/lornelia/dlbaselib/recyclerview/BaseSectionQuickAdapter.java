/*
 * Adapter for lists that mix section headers with ordinary rows. Each item whose isHeader flag is
 * set gets its own view type, is inflated from a separate header layout and is bound through
 * convertHeader. Every other item falls through to BaseQuickAdapter's normal create and bind path.
 */
package com.lornelia.dlbaselib.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import com.lornelia.dlbaselib.recyclerview.entity.SectionEntity;

import java.util.List;

/**
 * <pre>
 *     desc   : 带有分section的adapter，子类需要实现convertHeader方法
 * </pre>
 */

public abstract class BaseSectionQuickAdapter<T extends SectionEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    protected static final int HEADER_VIEW_TYPE = 1092;

    protected int headerLayoutRes;

    public BaseSectionQuickAdapter(int layoutResId, int headerLayoutResId, List<T> data) {
        super(layoutResId, data);
        headerLayoutRes = headerLayoutResId;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Here position indexes data directly; header items get 1092 and all other items get type
        // 0.
        if (data.get(position).isHeader) {
            return HEADER_VIEW_TYPE;
        }
        return 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        return super.isFixedViewType(type) || type == HEADER_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW_TYPE) {
            super.onBindViewHolder(holder, position);
            return;
        }
        setFullSpan(holder);
        // The adapter position is offset by getHeaderLayoutCount before the data lookup; e.g. with
        // a count of 1, position 3 maps to item 2.
        T item = getItem(position - getHeaderLayoutCount());
        convertHeader(holder, item);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {
            View v = getItemView(headerLayoutRes, parent);
            return createBaseViewHolder(v);
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    protected abstract void convertHeader(K helper, T item);

}
